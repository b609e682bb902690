// Stand-in for the host's type: a world of blocks, block entities and game time. Blocks are kept where they were
// set; everything else is what the generator (if any) puts there, generating each chunk on first use.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Long> chunks = new HashSet<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<ItemStack> drops = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public int getMinBuildHeight() {
        return -64;
    }

    @Override
    public int getMaxBuildHeight() {
        return 320;
    }

    public long getGameTime() {
        return gameTime;
    }

    public HolderLookup.Provider registryAccess() {
        return new HolderLookup.Provider() {
        };
    }

    /** What stands at a position before anything was set there. */
    protected BlockState baseState(int x, int y, int z) {
        return Blocks.AIR.defaultBlockState();
    }

    /** Runs once for each chunk, when it is first used. */
    protected void generateChunk(int chunkX, int chunkZ) {
    }

    private void ensureChunk(BlockPos pos) {
        if (chunks.add(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4))) {
            generateChunk(pos.getX() >> 4, pos.getZ() >> 4);
        }
    }

    public boolean isLoaded(BlockPos pos) {
        return chunks.contains(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Plain air here, while the game gives void air above and below the build range.
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        ensureChunk(pos);
        BlockState state = blocks.get(pos);
        return state != null ? state : baseState(pos.getX(), pos.getY(), pos.getZ());
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        pos = pos.immutable();
        blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || old.getBlock() != state.getBlock()) {
                be = entityBlock.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if ((flags & 16) == 0) {
            for (Direction dir : Direction.values()) {
                BlockPos at = pos.relative(dir);
                BlockState neighbor = getBlockState(at);
                BlockState updated = neighbor.updateShape(dir.getOpposite(), state, this, at, pos);
                if (updated != neighbor) setBlock(at, updated, flags | 16);
            }
        }
        sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /**
     * moved is ignored and air is always placed, where the game restores the position's fluid and
     * adds flag 64 for a move.
     */
    public boolean removeBlock(BlockPos pos, boolean moved) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @SuppressWarnings("unchecked")
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        tickers.remove(pos);
        if (be.getBlockState().getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) tickers.put(pos, ticker);
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.setRemoved();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /**
     * Scans the column instead of keeping heightmaps, and every type but OCEAN_FLOOR_WG counts any
     * non-air block, though several of the game's types apply other tests.
     */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, 0, z);
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(pos.setY(y));
            if (type == Heightmap.Types.OCEAN_FLOOR_WG ? state.isSolid() : !state.isAir()) return y + 1;
        }
        return getMinBuildHeight();
    }

    /**
     * Empty here, so no update reaches any client.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /** Stacks dropped into the world, in order. */
    public List<ItemStack> droppedItems() {
        return drops;
    }

    public List<SoundEvent> playedSounds() {
        return sounds;
    }

    public void tick() {
        gameTime++;
        for (var entry : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(entry.getKey());
            if (be != null && !be.isRemoved()) {
                entry.getValue().tick(this, entry.getKey(), be.getBlockState(), be);
            }
        }
    }
}
