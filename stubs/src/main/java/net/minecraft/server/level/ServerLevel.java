// Stand-in for the host's type: a server world with a seed, generator, saved data, players and forced chunks.
// A new chunk is filled by the generator, then the features that the biome-modifier data adds run on it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.world.BiomeModifiers;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Long, Set<Object>> forcedChunks = new HashMap<>();
    private final List<ClientboundBlockEntityDataPacket> sentPackets = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, ChunkGenerator generator,
                       Map<String, CompoundTag> saveFolder) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(generator, new RandomState(seed));
        this.dataStorage = new DimensionDataStorage(saveFolder, registryAccess());
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    protected BlockState baseState(int x, int y, int z) {
        return chunkSource.getGenerator().baseState(x, y, z, chunkSource.randomState());
    }

    @Override
    protected void generateChunk(int chunkX, int chunkZ) {
        // Only the biome-modifier placements run here. Each gets its own random, seeded from the
        // world seed, the chunk and the placement's index. The game instead runs its full
        // generation steps with its own decoration seeds, so positions here need not match in-game
        // ones.
        BlockPos origin = new BlockPos(chunkX << 4, getMinBuildHeight(), chunkZ << 4);
        int index = 0;
        for (BiomeModifiers.Placement placement : BiomeModifiers.forDimension(dimension())) {
            RandomSource random = RandomSource.create(seed ^ ChunkPos.asLong(chunkX, chunkZ) * 31 + index++);
            placement.place(new FeaturePlaceContext<>(this, random, origin, placement.config()));
        }
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    /** Adds or removes one owner's ticket on a chunk. */
    public void setChunkForced(Object owner, int chunkX, int chunkZ, boolean add) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        Set<Object> owners = forcedChunks.computeIfAbsent(key, k -> new HashSet<>());
        if (add) owners.add(owner);
        else owners.remove(owner);
        if (owners.isEmpty()) forcedChunks.remove(key);
    }

    public Set<Long> getForcedChunks() {
        return forcedChunks.keySet();
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity be = getBlockEntity(pos);
        // Only block-entity update packets are recorded, and only when flag 2 is set. The game
        // instead marks the block changed, so its chunk holder sends the change to watching
        // players.
        if (be != null && (flags & 2) != 0) {
            Packet<?> packet = be.getUpdatePacket();
            if (packet instanceof ClientboundBlockEntityDataPacket data) sentPackets.add(data);
        }
    }

    /** Block entity data sent to clients, in order. */
    public List<ClientboundBlockEntityDataPacket> sentPackets() {
        return sentPackets;
    }

    @Override
    public void tick() {
        super.tick();
        players.forEach(ServerPlayer::tick);
    }
}
