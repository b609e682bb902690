// Stand-in for the host's type: the kinds of mod config.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Only COMMON; the host also has CLIENT and SERVER.
     */
    public enum Type {
        COMMON
    }

    private ModConfig() {
    }
}
