// Stand-in for the host's type: builds a Ponder input prompt; here it is also the record of that prompt.
package net.createmod.ponder.api.element;

import net.createmod.catnip.math.Pointing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class InputElementBuilder {
    private final Vec3 at;
    private final Pointing pointing;
    private final int duration;
    private boolean rightClick;
    private boolean sneaking;
    private ItemStack item = ItemStack.EMPTY;

    public InputElementBuilder(Vec3 at, Pointing pointing, int duration) {
        this.at = at;
        this.pointing = pointing;
        this.duration = duration;
    }

    public InputElementBuilder rightClick() {
        rightClick = true;
        return this;
    }

    public InputElementBuilder whileSneaking() {
        sneaking = true;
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
