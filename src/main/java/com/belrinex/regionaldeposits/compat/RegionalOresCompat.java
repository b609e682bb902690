package com.belrinex.regionaldeposits.compat;

import com.belrinex.regionaldeposits.RegionalDeposits;

import java.lang.reflect.Method;
import java.util.OptionalDouble;

import net.neoforged.fml.ModList;

/**
 * Cross-mod glue to Regional Ores: a positional "richness" value that influences which ore a deposit
 * node yields.
 *
 * <p>Strictly optional. When Regional Ores is absent, {@link #richness} reports no signal and node
 * ore selection falls back to a plain weighted roll. All calls are reflective and guarded; after the
 * first failure the lookup is disabled.
 */
public final class RegionalOresCompat {
    public static final String MODID = "regionalores";

    /**
     * Boxed Boolean so that null can mark "not checked yet"; the mod list is then queried only
     * once.
     */
    private static Boolean loaded;
    private static Method richness;
    private static boolean broken;

    private RegionalOresCompat() {
    }

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get() != null && ModList.get().isLoaded(MODID);
        }
        return loaded;
    }

    /**
     * Regional Ores' richness for {@code oreType} at a horizontal position, or
     * {@link OptionalDouble#empty()} when it is not installed or the lookup fails.
     */
    public static OptionalDouble richness(long seed, String oreType, double x, double z) {
        if (broken || !isLoaded()) return OptionalDouble.empty();
        try {
            if (richness == null) {
                // The method is looked up once and cached; later calls only invoke it.
                richness = Class.forName("com.belrinex.regionalores.OreRegions")
                        .getMethod("richness", long.class, String.class, double.class, double.class);
            }
            Object result = richness.invoke(null, seed, oreType, x, z);
            // Any other return type counts as no signal, without disabling the lookup.
            return result instanceof Double value ? OptionalDouble.of(value) : OptionalDouble.empty();
        } catch (Throwable t) {
            // Once this is set, the lookup stays off for the rest of the session, and the warning
            // is logged only once.
            broken = true;
            RegionalDeposits.LOGGER.warn("Regional Ores is installed but its richness lookup could not be used; "
                    + "deposit ore types will ignore regions.", t);
            return OptionalDouble.empty();
        }
    }
}
