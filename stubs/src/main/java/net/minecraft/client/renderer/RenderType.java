// Stand-in for the host's type: a named render layer.
package net.minecraft.client.renderer;

public final class RenderType {
    /**
     * Only cutout here; Minecraft defines many more, such as translucent.
     */
    private static final RenderType CUTOUT = new RenderType("cutout");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    @Override
    public String toString() {
        return name;
    }
}
