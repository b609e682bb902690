// Stand-in for the host's type: the registry access handed to saving and loading.
package net.minecraft.core;

public interface HolderLookup {
    /**
     * Empty here; the game's provider gives registry lookups.
     */
    interface Provider {
    }
}
