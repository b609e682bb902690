// Stand-in for the host's type: the heightmap kinds.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    /**
     * Only OCEAN_FLOOR_WG; the host has more kinds, such as WORLD_SURFACE.
     */
    public enum Types {
        OCEAN_FLOOR_WG
    }

    private Heightmap() {
    }
}
