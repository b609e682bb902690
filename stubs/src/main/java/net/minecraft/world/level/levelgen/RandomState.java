// Stand-in for the host's type: the seeded randoms of a world's generator.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class RandomState {
    private final long seed;

    /**
     * Takes only a seed; Minecraft's RandomState is built from noise settings as well.
     */
    public RandomState(long seed) {
        this.seed = seed;
    }

    public PositionalRandomFactory getOrCreateRandomFactory(ResourceLocation name) {
        long base = mix(seed ^ mix(name.toString().hashCode()));
        return (x, y, z) -> RandomSource.create(mix(base ^ mix((x * 3129871L) ^ (z * 116129781L) ^ y)));
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
