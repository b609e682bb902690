// Stand-in for the host's type: what fills a new chunk before its features run.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
    public abstract int getMinY();

    /** The block the generator puts at a position before features run. */
    public abstract BlockState baseState(int x, int y, int z, RandomState random);

    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        int min = height.getMinBuildHeight();
        BlockState[] column = new BlockState[height.getMaxBuildHeight() - min];
        for (int i = 0; i < column.length; i++) {
            column[i] = baseState(x, min + i, z, random);
        }
        return new NoiseColumn(min, column);
    }
}
