// Stand-in for the host's type: the ids of the loaded mods (null until the loader has run).
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> mods;

    private ModList(Set<String> mods) {
        this.mods = mods;
    }

    public static ModList get() {
        return instance;
    }

    static void set(Set<String> mods) {
        instance = new ModList(Set.copyOf(mods));
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
