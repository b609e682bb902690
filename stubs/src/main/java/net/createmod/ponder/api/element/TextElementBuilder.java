// Stand-in for the host's type: builds a Ponder text overlay; here it is also the record of that text.
package net.createmod.ponder.api.element;

import net.createmod.ponder.api.PonderPalette;
import net.minecraft.world.phys.Vec3;

public class TextElementBuilder {
    private final int tick;
    private final int duration;
    private String text;
    private boolean keyFrame;

    /** A text shown at the given scene tick for the given number of ticks. */
    public TextElementBuilder(int tick, int duration) {
        this.tick = tick;
        this.duration = duration;
    }

    public TextElementBuilder text(String text) {
        this.text = text;
        return this;
    }

    /**
     * This, placeNearTarget and colored are ignored here; Ponder applies them.
     */
    public TextElementBuilder pointAt(Vec3 vec) {
        return this;
    }

    public TextElementBuilder placeNearTarget() {
        return this;
    }

    public TextElementBuilder attachKeyFrame() {
        keyFrame = true;
        return this;
    }

    public TextElementBuilder colored(PonderPalette colour) {
        return this;
    }

    public int getTick() {
        return tick;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }
}
