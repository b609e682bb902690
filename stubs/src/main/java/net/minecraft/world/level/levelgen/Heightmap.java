// Stand-in for the host's type: the heightmap kinds.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, OCEAN_FLOOR_WG, WORLD_SURFACE, MOTION_BLOCKING
    }

    private Heightmap() {
    }
}
