// Stand-in for the host's type: a plain overworld generator: a bedrock floor that fades out over its bottom five
// blocks (the host's bedrock_floor roll), stone up to the surface, air above.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    private static final ResourceLocation BEDROCK_FLOOR = ResourceLocation.withDefaultNamespace("bedrock_floor");

    private final int minY;
    private final int surfaceY;

    public NoiseBasedChunkGenerator(int minY, int surfaceY) {
        this.minY = minY;
        this.surfaceY = surfaceY;
    }

    @Override
    public int getMinY() {
        return minY;
    }

    @Override
    public BlockState baseState(int x, int y, int z, RandomState random) {
        if (y > surfaceY) return Blocks.AIR.defaultBlockState();
        int solidFrom = minY + 5;
        if (y <= minY) return Blocks.BEDROCK.defaultBlockState();
        if (y < solidFrom) {
            double chance = Mth.map(y, minY, solidFrom, 1.0, 0.0);
            if (random.getOrCreateRandomFactory(BEDROCK_FLOOR).at(x, y, z).nextFloat() < chance) {
                return Blocks.BEDROCK.defaultBlockState();
            }
        }
        return Blocks.STONE.defaultBlockState();
    }
}
