// Stand-in for the host's type: Ponder's helpers for positions, vectors and selections in a scene of the given
// size (the host takes the size from the scene's schematic).
package net.createmod.ponder.api.scene;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;

    public SceneBuildingUtil(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    public Grid grid() {
        return new Grid();
    }

    public Vectors vector() {
        return new Vectors();
    }

    public Select select() {
        return new Select();
    }

    public static class Grid {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }

    public static class Vectors {
        public Vec3 of(double x, double y, double z) {
            return new Vec3(x, y, z);
        }

        /** The centre of the block's top face. */
        public Vec3 topOf(BlockPos pos) {
            return blockSurface(pos, Direction.UP);
        }

        /** The centre of one face of the block. */
        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return new Vec3(pos.getX() + 0.5 + face.getStepX() * 0.5, pos.getY() + 0.5 + face.getStepY() * 0.5,
                    pos.getZ() + 0.5 + face.getStepZ() * 0.5);
        }
    }

    public class Select {
        public Selection position(BlockPos pos) {
            return new Selection(List.of(pos));
        }

        public Selection position(int x, int y, int z) {
            return position(new BlockPos(x, y, z));
        }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return new Selection(BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)));
        }

        /** Every layer of the scene from y up. */
        public Selection layersFrom(int y) {
            return fromTo(0, y, 0, sizeX - 1, Math.max(y, sizeY - 1), sizeZ - 1);
        }
    }
}
