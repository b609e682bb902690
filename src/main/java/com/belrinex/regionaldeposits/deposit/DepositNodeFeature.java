package com.belrinex.regionaldeposits.deposit;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.ModContent;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places a deposit node with its blackstone plinth (and an optional surface marker). Worldgen and
 * retro-gen share the same placement. The node sits just above the bedrock detected by
 * {@link DepositNodes#nodeY}.
 */
public class DepositNodeFeature extends Feature<NoneFeatureConfiguration> {
    public DepositNodeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        ChunkPos chunk = new ChunkPos(context.origin());
        int cellX = DepositNodes.cellOf(chunk.getMinBlockX());
        int cellZ = DepositNodes.cellOf(chunk.getMinBlockZ());
        BlockPos node = DepositNodes.nodeInCell(level.getSeed(), cellX, cellZ);
        // The cell is found from the chunk's corner, but the feature places the node only in the
        // chunk that contains it. This keeps a node from being written once per chunk of its cell.
        if (node == null || (node.getX() >> 4) != chunk.x || (node.getZ() >> 4) != chunk.z) {
            return false;
        }
        int nodeY = DepositNodes.nodeY(level, level.getMinBuildHeight(), level.getMaxBuildHeight(),
                node.getX(), node.getZ());
        // The real Y comes from the ground here, replacing the configured Y that nodeInCell
        // carries.
        BlockPos anchor = new BlockPos(node.getX(), nodeY, node.getZ());
        RandomSource random = context.random();
        placeNode(level, anchor, random);
        if (Config.SURFACE_MARKER.get()) {
            placeSurfaceMarker(level, anchor, random);
        }
        return true;
    }

    /**
     * Writes this position's deposit node (plinth + node block) and returns the Y it was placed at
     * (above the detected bedrock, or the fallback depth). Uses the same placement as worldgen.
     */
    public static int placeMissing(WorldGenLevel level, int x, int z) {
        int nodeY = DepositNodes.nodeY(level, level.getMinBuildHeight(), level.getMaxBuildHeight(), x, z);
        // Seed from geometry only, so the terrain fuzz is deterministic and ore-independent.
        RandomSource random = RandomSource.create(BlockPos.asLong(x, nodeY, z) ^ level.getSeed());
        placeNode(level, new BlockPos(x, nodeY, z), random);
        return nodeY;
    }

    private static void placeNode(WorldGenLevel level, BlockPos anchor, RandomSource random) {
        // The plinth is a box from -2 to +2 horizontally and -1 to +2 vertically, trimmed to
        // Manhattan distance 3, so it forms a rough diamond.
        for (BlockPos pos : BlockPos.betweenClosed(anchor.offset(-2, -1, -2), anchor.offset(2, 2, 2))) {
            if (pos.distManhattan(anchor) > 3) continue;
            BlockState existing = level.getBlockState(pos);
            // Bedrock is kept intact, and air is not filled, so open caves stay open.
            if (existing.is(Blocks.BEDROCK) || existing.isAir()) continue;
            level.setBlock(pos, random.nextFloat() < 0.2F ? Blocks.GILDED_BLACKSTONE.defaultBlockState()
                    : Blocks.BLACKSTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        // The ore comes from the position alone, so worldgen, retro-gen and later stat lookups all
        // agree.
        String ore = DepositNodes.rollStats(level.getSeed(), anchor).oreType();
        level.setBlock(anchor, ModContent.DEPOSIT_NODE.get().withOre(ore), Block.UPDATE_CLIENTS);
    }

    /**
     * Paints a blackstone/gilded-blackstone patch (with a magma-block core) over the solid ground
     * around the node, only where that ground lies more than four blocks above it.
     */
    private static void placeSurfaceMarker(WorldGenLevel level, BlockPos anchor, RandomSource random) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // dx² + dz² ≤ 5 gives a 21-block disc: the full 5×5 square minus its four corners.
                if (dx * dx + dz * dz > 5) continue;
                int x = anchor.getX() + dx;
                int z = anchor.getZ() + dz;
                int ground = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
                // A marker is painted only over buried nodes, with at least five blocks of ground
                // above the anchor.
                if (ground <= anchor.getY() + 4) continue;
                BlockPos pos = new BlockPos(x, ground, z);
                if (!level.getBlockState(pos).isSolid()) continue;
                BlockState state;
                if (dx == 0 && dz == 0) {
                    state = Blocks.MAGMA_BLOCK.defaultBlockState();
                } else if (random.nextFloat() < 0.15F) {
                    state = Blocks.GILDED_BLACKSTONE.defaultBlockState();
                } else if (random.nextFloat() < 0.5F) {
                    state = Blocks.BLACKSTONE.defaultBlockState();
                } else {
                    continue;
                }
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);
            }
        }
    }
}
