package com.belrinex.regionaldeposits.deposit;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.RegionalDeposits;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * One ore row from the config's {@code oreTypes} (entries are
 * {@code name | output item | weight [| color]}).
 *
 * <p>A name from {@link #TEXTURED} counts as textured; every other name takes
 * the next {@code custom_*} slot with its fourth field as color.
 * {@link #customSlot} returns which one.</p>
 */
public record OreType(String name, ResourceLocation output, int weight, int color) {

    /** Ore names with their own textures; all other names use a custom slot. */
    public static final List<String> TEXTURED = List.of("iron", "gold", "copper", "zinc", "diamond");

    /** Number of custom slots, {@code custom_0}–{@code custom_7}. */
    public static final int MAX_CUSTOM = 8;

    private static List<OreType> cached = List.of();
    private static List<? extends String> cachedSource;

    /** Parsed from {@link Config#ORE_TYPES}; rebuilt only when the config
     *  list changes, and bad lines are warned and dropped. */
    public static synchronized List<OreType> all() {
        List<? extends String> source = Config.ORE_TYPES.get();
        // Compared by identity, not content: only a new list instance from the config triggers a
        // rebuild.
        if (source != cachedSource) {
            List<OreType> result = new ArrayList<>();
            for (String line : source) {
                String[] p = line.split("\\|");
                // Lines without exactly three or four fields are skipped silently, with no
                // warning.
                if (p.length != 3 && p.length != 4) continue;
                // tryParse gives null for an invalid id, which is then reported below as a bad
                // entry.
                ResourceLocation output = ResourceLocation.tryParse(p[1].trim());
                int weight;
                // An unparseable weight becomes -1 so the warning below catches it along with
                // other bad fields.
                try { weight = Integer.parseInt(p[2].trim()); }
                catch (NumberFormatException e) { weight = -1; }
                // A weight of 0 drops the entry without a warning.
                if (weight == 0) continue;
                // With no fourth field the color defaults to white; an unparseable one gives -1
                // and the entry is rejected.
                int color = p.length == 4 ? parseColor(p[3]) : 0xFFFFFF;
                if (output == null || weight < 0 || color < 0) {
                    RegionalDeposits.LOGGER.warn("Ignoring bad oreTypes entry '{}'", line);
                    continue;
                }
                // Names are trimmed and lower-cased with Locale.ROOT, so lookups by name must use
                // that same form.
                result.add(new OreType(p[0].trim().toLowerCase(Locale.ROOT), output, weight, color));
            }
            // Published as an immutable copy so callers can never change the cache.
            cached = List.copyOf(result);
            cachedSource = source;
        }
        return cached;
    }

    /** Accepts "RRGGBB", "#RRGGBB", or "0xRRGGBB"; -1 when unparseable. */
    private static int parseColor(String raw) {
        String s = raw.trim();
        if (s.startsWith("#")) s = s.substring(1);
        else if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
        // Only exactly six hex digits pass, e.g. "#FF8800" becomes 0xFF8800; the short form "F80"
        // gives -1.
        if (s.length() != 6) return -1;
        try { return Integer.parseInt(s, 16); } catch (NumberFormatException e) { return -1; }
    }

    public boolean textured() {
        return TEXTURED.contains(name);
    }

    /** The {@code custom_N} slot index (0-based) this untextured ore occupies,
     *  or -1 for textured or unknown ores.  Sequential from the top of the
     *  {@code oreTypes} list; ores past {@link #MAX_CUSTOM} share the last slot. */
    public static int customSlot(String name) {
        int slot = 0;
        for (OreType ore : all()) {
            if (ore.textured()) continue;
            // Counting skips textured ores: with two untextured ores ahead of it, an ore gets slot
            // 2, and the ninth one onward all get slot 7.
            if (ore.name.equals(name)) return Math.min(slot, MAX_CUSTOM - 1);
            slot++;
        }
        return -1;
    }

    /** The color of the {@code slot}-th untextured ore, defaulting to white. */
    public static int customColor(int slot) {
        int n = 0;
        for (OreType ore : all()) {
            if (ore.textured()) continue;
            // This counts without the MAX_CUSTOM cap, so slot 7 takes the color of the eighth
            // untextured ore only.
            if (n == slot) return ore.color;
            n++;
        }
        return 0xFFFFFF;
    }

    public static OreType byName(String name) {
        // Matching is exact, so a name must already be lower-case to be found; returns null when
        // nothing matches.
        for (OreType ore : all()) if (ore.name.equals(name)) return ore;
        return null;
    }

    /** The output item, or AIR when the id doesn't resolve. */
    public Item outputItem() {
        return BuiltInRegistries.ITEM.getOptional(output).orElse(Items.AIR);
    }

    /** The ore's display name: a translation key when a lang file has one
     *  ({@code deposit.regionaldeposits.ore.<name>}), the capitalized
     *  config name otherwise. */
    public static Component displayName(String name) {
        // Example: "raw_tin" falls back to "Raw tin"; only the first letter is upper-cased.
        String fallback = name.isEmpty() ? name
                : Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' ');
        return Component.translatableWithFallback(
                "deposit.regionaldeposits.ore." + name, fallback);
    }
}
