// Stand-in for the host's type: the tooltip mode that an item's hover text is built for.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
