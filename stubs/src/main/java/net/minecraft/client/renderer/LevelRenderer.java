// Stand-in for the host's type: the world renderer's packed light lookup. Plain light: sky light 15 where nothing
// solid stands above the position up to the build limit, else 0; no block light.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    public static int getLightColor(BlockGetter level, BlockPos pos) {
        int sky = 15;
        for (int y = pos.getY() + 1; y < level.getMaxBuildHeight(); y++) {
            if (level.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isSolid()) {
                sky = 0;
                break;
            }
        }
        return sky << 20;
    }

    private LevelRenderer() {
    }
}
