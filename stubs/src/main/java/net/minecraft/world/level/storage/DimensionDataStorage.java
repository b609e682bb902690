// Stand-in for the host's type: a level's saved data, kept per name and written into its save folder (a map).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> folder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> folder, HolderLookup.Provider registries) {
        this.folder = folder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag saved = folder.get(name);
            data = saved != null ? factory.deserializer().apply(saved.getCompound("data").copy(), registries)
                    : factory.constructor().get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry into the save folder. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                // Minecraft also stamps the file with a data version and writes it to disk; here
                // only the data tag goes into the map.
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), registries));
                folder.put(name, file);
                data.setDirty(false);
            }
        });
    }
}
