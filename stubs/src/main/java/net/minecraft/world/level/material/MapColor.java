// Stand-in for the host's type: a block's map colour.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor COLOR_GRAY = new MapColor();

    private MapColor() {
    }
}
