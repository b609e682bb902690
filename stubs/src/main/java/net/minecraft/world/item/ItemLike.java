// Stand-in for the host's type: anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
