package com.belrinex.regionaldeposits.deposit;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.compat.RegionalOresCompat;

import java.util.List;
import java.util.OptionalDouble;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

/**
 * Deposit placement and reserve logic.
 *
 * <p>Placement is a cell scatter: the world is divided into fixed cells and each cell independently
 * rolls whether it holds a node, and where. The cell size and {@code node_chance} together set the
 * node spacing.
 *
 * <p>A node's position and stats are a pure function of the world seed and its cell/position, so
 * they are the same however often they are re-derived.
 */
public final class DepositNodes {
    private static final long SALT_POS = 0x5DEECE66DL;
    private static final long SALT_STATS = 0x2545F4914F6CDD1DL;

    /** Blocks above the world bottom scanned for the bedrock floor, per column. */
    public static final int FLOOR_SCAN = 16;

    /** The cell index owning a block coordinate. */
    public static int cellOf(int coord) {
        // floorDiv keeps negative coordinates in the right cell; for example, -1 with cell size
        // 512 is cell -1, not 0.
        return Math.floorDiv(coord, Config.CELL_SIZE.get());
    }

    /**
     * The node in cell {@code (cx,cz)}, or {@code null} if that cell is empty. The horizontal position
     * is derived from the seed and the cell alone.
     */
    public static BlockPos nodeInCell(long seed, int cx, int cz) {
        int size = Config.CELL_SIZE.get();
        Random rng = new Random(cellSeed(seed, cx, cz, SALT_POS));
        // The chance roll is the first draw, so changing node_chance changes which cells hold
        // nodes but not the positions drawn after it.
        if (rng.nextDouble() >= Config.NODE_CHANCE.get()) return null;
        // A margin of up to 64 blocks keeps nodes of neighbouring cells apart. For size 512 the
        // margin is 64 and the span is 384.
        int margin = Math.min(64, size / 8);
        // At least 1, because nextInt needs a positive bound even when the cell is tiny.
        int span = Math.max(1, size - 2 * margin);
        int x = cx * size + margin + rng.nextInt(span);
        int z = cz * size + margin + rng.nextInt(span);
        return new BlockPos(x, Config.NODE_Y.get(), z); // Y is the configured node Y, not the real one
    }

    /**
     * The node's Y at a horizontal position: one above the topmost bedrock block within the lowest
     * {@link #FLOOR_SCAN} blocks of the column, or a fixed fallback depth if there is none.
     */
    public static int nodeY(BlockGetter reader, int minBuildHeight, int maxBuildHeight, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, minBuildHeight, z);
        int runTop = Integer.MIN_VALUE;
        // The scan stops at the lower of the build top and the window, so a short world is not
        // read past its top.
        for (int y = minBuildHeight; y < Math.min(maxBuildHeight, minBuildHeight + FLOOR_SCAN); y++) {
            if (reader.getBlockState(pos.setY(y)).is(Blocks.BEDROCK)) {
                runTop = y; // ascending scan: the last bedrock seen is the topmost
            }
        }
        // No bedrock floor in the column: fall back to a fixed depth.
        return runTop == Integer.MIN_VALUE ? fallbackY(minBuildHeight, maxBuildHeight) : runTop + 1;
    }

    /**
     * The live-world analogue of {@link #nodeY}: the Y of the lowest {@code deposit} block within the
     * floor scan (one block taller than {@link #nodeY}'s), else the fallback depth if the block is
     * there, or {@link Integer#MIN_VALUE} if no deposit node is present in this column.
     */
    public static int findNodeY(BlockGetter reader, int minBuildHeight, int maxBuildHeight, int x, int z, Block deposit) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, minBuildHeight, z);
        // One block taller than nodeY's scan, because the node sits one block above the highest
        // bedrock it can find.
        for (int y = minBuildHeight; y < Math.min(maxBuildHeight, minBuildHeight + FLOOR_SCAN + 1); y++) {
            if (reader.getBlockState(pos.setY(y)).is(deposit)) {
                return y;
            }
        }
        int fallback = fallbackY(minBuildHeight, maxBuildHeight);
        // Non-bedrock worlds place the node at the fallback depth, so that Y is checked last.
        return reader.getBlockState(pos.setY(fallback)).is(deposit) ? fallback : Integer.MIN_VALUE;
    }

    /**
     * The node's Y predicted from the generator alone, without reading world blocks; used when the
     * column is not loaded.
     */
    public static int predictNodeY(ServerLevel level, int x, int z) {
        int min = level.getMinBuildHeight();
        int max = level.getMaxBuildHeight();
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        if (!(generator instanceof NoiseBasedChunkGenerator)) {
            // Other generators: scan the generator's base column for bedrock like nodeY does.
            NoiseColumn column = generator.getBaseColumn(x, z, level, level.getChunkSource().randomState());
            int floor = Integer.MIN_VALUE;
            for (int y = min; y < Math.min(max, min + FLOOR_SCAN); y++) {
                if (column.getBlock(y).is(Blocks.BEDROCK)) {
                    floor = y;
                }
            }
            return floor == Integer.MIN_VALUE ? fallbackY(min, max) : floor + 1;
        }
        // Reproduces the vanilla bedrock_floor roll: a per-block random check over a five-block
        // gradient above the generator's bottom.
        PositionalRandomFactory random = level.getChunkSource().randomState().getOrCreateRandomFactory(
                ResourceLocation.withDefaultNamespace("bedrock_floor"));
        // The generator's bottom can sit above the level's minimum, so the roll starts from the
        // higher of the two.
        int bottom = Math.max(min, generator.getMinY());
        int top = bottom + 5;
        int floor = bottom;
        for (int y = bottom + 1; y < top; y++) {
            // The chance of bedrock falls linearly from 1 at bottom to 0 at top. The bottom row is
            // always bedrock, which is why floor starts at bottom.
            double above = Mth.map(y, bottom, top, 1.0, 0.0);
            if (random.at(x, y, z).nextFloat() < above) {
                floor = y;
            }
        }
        return floor + 1;
    }

    private static int fallbackY(int minBuildHeight, int maxBuildHeight) {
        // Clamped inside the build height so that a config value out of range still gives a Y that
        // can be placed.
        return Math.max(minBuildHeight + 1, Math.min(maxBuildHeight - 1, Config.NODE_Y.get()));
    }

    /** Rolls a node's stats from its position and the world seed. Total output varies per node. */
    public static DepositInfo rollStats(long seed, BlockPos pos) {
        // The X and Z block coordinates stand in for cell indices, which makes the stats a
        // per-position seed.
        Random rng = new Random(cellSeed(seed, pos.getX(), pos.getZ(), SALT_STATS));
        long reserve;
        if (rng.nextDouble() < Config.MOTHERLODE_CHANCE.get()) {
            reserve = between(rng, Config.MOTHERLODE_MIN.get(), Config.MOTHERLODE_MAX.get());
        } else {
            long min = Config.RESERVE_MIN.get();
            long max = Config.RESERVE_MAX.get();
            // Skew toward the low end: squaring pushes most nodes small, a few large.
            double skew = rng.nextDouble();
            // Squaring the roll puts half the nodes in the lowest quarter of the range. Math.max
            // guards against a max set below min.
            reserve = min + (long) ((Math.max(max, min) - min) * skew * skew);
        }
        double purityMin = Config.PURITY_MIN.get();
        double purityMax = Config.PURITY_MAX.get();
        float purity = (float) (purityMin + (Math.max(purityMax, purityMin) - purityMin) * rng.nextDouble());
        String ore = pickOre(rng, seed, pos);
        return new DepositInfo(ore, reserve, reserve, purity);
    }

    /**
     * Picks the node's ore by weight. When regional richness is enabled and Regional Ores reports a
     * value, each type's weight is scaled by the richness there.
     */
    private static String pickOre(Random rng, long seed, BlockPos pos) {
        List<OreType> types = OreType.all();
        // An empty ore list falls back to iron rather than failing the roll.
        if (types.isEmpty()) return "iron";
        double[] weights = new double[types.size()];
        double total = 0.0;
        for (int i = 0; i < types.size(); i++) {
            OreType type = types.get(i);
            double w = type.weight();
            if (Config.USE_REGIONAL_RICHNESS.get()) {
                OptionalDouble richness = RegionalOresCompat.richness(seed, type.name(), pos.getX(), pos.getZ());
                if (richness.isPresent()) {
                    // Floor + scale: even at zero richness the ore keeps a quarter of its weight.
                    double r = Math.max(0.0, Math.min(1.0, richness.getAsDouble()));
                    // The weight multiplier runs from 0.25 at richness 0 to 2.0 at richness 1.
                    w *= 0.25 + 1.75 * r;
                }
            }
            weights[i] = w;
            total += w;
        }
        double pick = rng.nextDouble() * total;
        for (int i = 0; i < weights.length; i++) {
            pick -= weights[i];
            if (pick < 0) return types.get(i).name();
        }
        // Guards against floating-point rounding leaving pick at or above zero after the last
        // weight.
        return types.get(types.size() - 1).name();
    }

    private static long between(Random rng, long min, long max) {
        if (max <= min) return min;
        return min + (long) ((max - min) * rng.nextDouble());
    }

    /** Stable per-(cell,salt) seed; independent of call order, so re-deriving a node is idempotent. */
    private static long cellSeed(long worldSeed, long x, long z, long salt) {
        // Different odd multipliers for x and z stop (x, z) and (z, x) from hashing alike; the
        // salt separates the position stream from the stats stream.
        long h = x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL + salt;
        return mix(worldSeed ^ mix(h));
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 33)) * 0xFF51AFD7ED558CCDL;
        z = (z ^ (z >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return z ^ (z >>> 33);
    }

    private DepositNodes() {
    }
}
