// Stand-in for the host's type: the server that owns the levels, counts ticks and runs queued tasks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, Map<String, CompoundTag>> saves;
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() {
        this(new HashMap<>());
    }

    /** A server over an existing save: the saved data of each dimension, by name. */
    public MinecraftServer(Map<ResourceKey<Level>, Map<String, CompoundTag>> saves) {
        this.saves = saves;
    }

    /** Creates a dimension with a plain generator: surface at y 63, bedrock floor at the bottom. */
    public ServerLevel createLevel(ResourceKey<Level> dimension, long seed) {
        ServerLevel level = new ServerLevel(this, dimension, seed, new NoiseBasedChunkGenerator(-64, 63),
                saves.computeIfAbsent(dimension, d -> new HashMap<>()));
        levels.put(dimension, level);
        return level;
    }

    public Map<ResourceKey<Level>, Map<String, CompoundTag>> saves() {
        return saves;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tell(TickTask task) {
        tasks.add(task);
    }

    /** One server tick: every level ticks, then the queued tasks run. */
    public void tickServer() {
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
        List<TickTask> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(TickTask::run);
    }

    public void saveAll() {
        levels.values().forEach(level -> level.getDataStorage().save());
    }
}
