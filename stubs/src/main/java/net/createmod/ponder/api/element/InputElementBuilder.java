// Stand-in for the host's type: builds a Ponder input prompt; here it is also the record of that prompt.
package net.createmod.ponder.api.element;

import net.createmod.catnip.math.Pointing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class InputElementBuilder {
    private final int duration;
    private ItemStack item = ItemStack.EMPTY;

    public InputElementBuilder(Vec3 at, Pointing pointing, int duration) {
        this.duration = duration;
    }

    /**
     * Ignored here, as is whileSneaking; Ponder shows both.
     */
    public InputElementBuilder rightClick() {
        return this;
    }

    public InputElementBuilder whileSneaking() {
        return this;
    }

    public InputElementBuilder withItem(ItemStack stack) {
        item = stack;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ItemStack getItem() {
        return item;
    }
}
