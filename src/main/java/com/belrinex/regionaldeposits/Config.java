/*
 * Declares the mod's common configuration as a single ModConfigSpec. One static builder groups the
 * values into worldgen, nodes, derrick and prospecting sections, and each value gets its key,
 * default and accepted range. SPEC is built at the end of the static block. Other code reads the
 * public static handles, and RegionalDeposits registers SPEC as a COMMON config, so file values
 * are checked against these definitions.
 */
package com.belrinex.regionaldeposits;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All tunables.
 */
public final class Config {

    /**
     * Declared before the static block so it is already set when that block runs. Each push opens
     * a section and the matching pop closes it, so every define lands in the section opened most
     * recently.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    // ---- worldgen ----

    public static final ModConfigSpec.IntValue CELL_SIZE;
    /**
     * Every handle here is final and assigned once in the static block below; leaving one
     * unassigned there would not compile.
     */
    public static final ModConfigSpec.DoubleValue NODE_CHANCE;
    public static final ModConfigSpec.IntValue NODE_Y;
    public static final ModConfigSpec.BooleanValue SURFACE_MARKER;
    public static final ModConfigSpec.BooleanValue RETROGEN_NODES;

    // ---- nodes ----

    public static final ModConfigSpec.LongValue RESERVE_MIN;
    public static final ModConfigSpec.LongValue RESERVE_MAX;
    public static final ModConfigSpec.DoubleValue MOTHERLODE_CHANCE;
    public static final ModConfigSpec.LongValue MOTHERLODE_MIN;
    public static final ModConfigSpec.LongValue MOTHERLODE_MAX;
    public static final ModConfigSpec.DoubleValue PURITY_MIN;
    public static final ModConfigSpec.DoubleValue PURITY_MAX;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ORE_TYPES;
    public static final ModConfigSpec.BooleanValue USE_REGIONAL_RICHNESS;

    // ---- derrick ----

    public static final ModConfigSpec.DoubleValue STRESS_PER_RPM;
    public static final ModConfigSpec.DoubleValue MIN_SPEED;
    public static final ModConfigSpec.DoubleValue MAX_SPEED_FACTOR;
    public static final ModConfigSpec.DoubleValue BASE_RATE;
    public static final ModConfigSpec.DoubleValue DEPLETED_THRESHOLD;
    public static final ModConfigSpec.DoubleValue DEPLETED_MULTIPLIER;
    public static final ModConfigSpec.IntValue WATER_PER_ORE;
    public static final ModConfigSpec.DoubleValue WATER_BONUS;
    public static final ModConfigSpec.IntValue OUTLET_GRACE;
    public static final ModConfigSpec.IntValue DRILL_TICKS_PER_BLOCK;
    public static final ModConfigSpec.BooleanValue DRILL_REPLACES_BLOCKS;
    public static final ModConfigSpec.BooleanValue CHUNK_LOADING;
    public static final ModConfigSpec.IntValue CHUNK_LOAD_RADIUS;

    // ---- prospecting ----

    public static final ModConfigSpec.ConfigValue<List<? extends String>> DETECTOR_ITEMS;
    public static final ModConfigSpec.IntValue DETECTION_RANGE;
    public static final ModConfigSpec.IntValue DETECTOR_RANGE;

    /**
     * Built only after every define and pop, so it holds all four sections.
     */
    public static final ModConfigSpec SPEC;

    static {
        B.push("worldgen");
        // With the default of 2048, each cell spans 2048 / 16 = 128 chunks on a side, giving at
        // most one node per 128 x 128 chunk area. The floor of 256 is 16 chunks.
        CELL_SIZE = B.comment(
                        "The world is split into square cells of this many blocks. Each cell can hold at most one deposit node.",
                        "Changing this after world creation moves where new nodes generate.")
                .defineInRange("cellSize", 2048, 256, 16384);
        // At the default of 0.75, on average three cells in four hold a node. A value of 0 gives
        // no nodes and 1 puts a node in every cell.
        NODE_CHANCE = B.comment("Chance that a cell contains a deposit node.")
                .defineInRange("nodeChance", 0.75, 0.0, 1.0);
        // The range of -2032 to 2032 only bounds the fallback Y. Columns with a bedrock floor
        // ignore it.
        NODE_Y = B.comment(
                        "Nodes sit right on top of the bedrock floor. This Y is only used where a column has no bedrock floor",
                        "(for example a void world).")
                .defineInRange("nodeY", -58, -2032, 2032);
        SURFACE_MARKER = B.comment("Place a small scorched blackstone patch on the surface above each node.")
                .define("surfaceMarker", true);
        RETROGEN_NODES = B.comment(
                        "Chunks generated before this mod was installed have no deposit nodes. When a node finder points into one of",
                        "those chunks, the node is added underground there (without the surface marker).")
                .define("retrogenMissingNodes", true);
        B.pop();

        B.push("nodes");
        // The lower bound of 1 on every reserve setting means a reserve can never be configured as
        // zero or negative.
        RESERVE_MIN = B.comment("Smallest reserve a common node can roll.")
                .defineInRange("reserveMin", 500_000L, 1, Long.MAX_VALUE);
        RESERVE_MAX = B.comment("Largest reserve a common node can roll.")
                .defineInRange("reserveMax", 3_000_000L, 1, Long.MAX_VALUE);
        MOTHERLODE_CHANCE = B.comment("Chance a node is a motherlode instead of a common node.")
                .defineInRange("motherlodeChance", 0.15, 0.0, 1.0);
        // These keys have no comment of their own. Their defaults of 10,000,000 and 50,000,000 sit
        // well above the common reserve defaults, and both share the 1 to Long.MAX_VALUE range.
        MOTHERLODE_MIN = B.defineInRange("motherlodeMin", 10_000_000L, 1, Long.MAX_VALUE);
        MOTHERLODE_MAX = B.defineInRange("motherlodeMax", 50_000_000L, 1, Long.MAX_VALUE);
        // The floor of 0.01 on both purity bounds keeps either bound above zero. With the
        // defaults, purity lies between 0.6 and 1.0.
        PURITY_MIN = B.comment("Purity scales extraction speed.")
                .defineInRange("purityMin", 0.6, 0.01, 1.0);
        PURITY_MAX = B.defineInRange("purityMax", 1.0, 0.01, 1.0);
        // The validator splits each entry on an escaped pipe, because a bare "|" in a regex is
        // alternation. "iron|create:crushed_raw_iron|40" gives 3 parts, and adding "|#B9C6CF"
        // gives 4. String.split drops trailing empty parts, so "iron|x|" gives 2 and is rejected.
        // The weight and colour text are not checked here.
        ORE_TYPES = B.comment(
                        "Ore types nodes can hold: \"name|output item|weight\" or \"name|output item|weight|#RRGGBB\".",
                        "The name matches Regional Ores resource names (iron, gold, copper, zinc, tin, ...).",
                        "iron, gold, copper, zinc and diamond have their own node textures. Any other name is a custom ore:",
                        "its node uses the custom texture with the ore spots filled in the given colour, e.g. \"tin|create:crushed_raw_tin|20|#B9C6CF\".",
                        "Up to 8 custom ores get their own colour. A weight of 0 disables an entry (diamond ships disabled).")
                .defineList("oreTypes", List.of(
                        "iron|create:crushed_raw_iron|40",
                        "copper|create:crushed_raw_copper|30",
                        "zinc|create:crushed_raw_zinc|20",
                        "gold|create:crushed_raw_gold|10",
                        "diamond|minecraft:diamond|0"
                ), () -> "", o -> o instanceof String s && (s.split("\\|").length == 3 || s.split("\\|").length == 4));
        USE_REGIONAL_RICHNESS = B.comment(
                        "If Regional Ores is installed, nodes are more likely to hold ores that are rich in their region.")
                .define("useRegionalRichness", true);
        B.pop();

        B.push("derrick");
        // RegionalDeposits hands Create a supplier for this value, so the impact follows the
        // current config value.
        STRESS_PER_RPM = B.comment("Stress impact of the Kinetic Input, per RPM. 512 x 128 RPM = 65,536 SU.")
                .defineInRange("stressImpactPerRpm", 512.0, 0.0, 100_000.0);
        MIN_SPEED = B.comment("The Kinetic Input must turn at least this fast (RPM) or the rig folds back down. This is also 'full speed'.")
                .defineInRange("minSpeed", 128.0, 1.0, 256.0);
        // The range of 1 to 16 lets a factor of 1 switch off any gain from running above minSpeed.
        MAX_SPEED_FACTOR = B.comment("Running faster than minSpeed speeds extraction up, capped at this multiplier.")
                .defineInRange("maxSpeedFactor", 2.0, 1.0, 16.0);
        BASE_RATE = B.comment("Ore per second at full speed on a 100% purity node.")
                .defineInRange("baseRate", 4.0, 0.01, 1000.0);
        // At the default of 0.10, a 3,000,000 reserve enters the trickle phase once fewer than
        // 300,000 remain.
        DEPLETED_THRESHOLD = B.comment("Below this fraction of its reserve, a node only trickles.")
                .defineInRange("depletedThreshold", 0.10, 0.0, 1.0);
        // This key has no comment of its own and is bounded 0 to 1. By its key it pairs with
        // depletedThreshold above, with a default of 0.25.
        DEPLETED_MULTIPLIER = B.defineInRange("depletedMultiplier", 0.25, 0.0, 1.0);
        // A value of 0 is allowed, so coolant can be configured to cost no water.
        WATER_PER_ORE = B.comment("Water used per ore (mB) when a Coolant Port is supplied.")
                .defineInRange("waterPerOre", 25, 0, 10_000);
        WATER_BONUS = B.comment("Extraction speed multiplier with water coolant.")
                .defineInRange("waterBonus", 1.25, 0.0, 10.0);
        // At 20 ticks per second, the default of 200 ticks is 10 seconds and the minimum of 20 is
        // one second.
        OUTLET_GRACE = B.comment(
                        "The rig only runs while ore is flowing out of an Output Port (pulled by funnels, chutes or packagers, or pushed into a storage block next to it).",
                        "After the last flow it keeps running this many ticks, filling the port as a buffer, before it stops.")
                .defineInRange("outletGraceTicks", 200, 20, 6000);
        // At the default of 10 ticks, boring 122 blocks (from Y 64 down to Y -58) takes 1220
        // ticks, about 61 seconds at full speed.
        DRILL_TICKS_PER_BLOCK = B.comment("Ticks to bore one block down to the node at full speed.")
                .defineInRange("drillTicksPerBlock", 10, 1, 1200);
        DRILL_REPLACES_BLOCKS = B.comment(
                        "The bore replaces the blocks in its column with Bore Shaft. If false it only drills through air/fluids/replaceables and stops at anything else.")
                .define("drillReplacesBlocks", true);
        CHUNK_LOADING = B.comment("Formed derricks keep their chunks loaded so outposts run while you are away.")
                .define("chunkLoading", true);
        // A radius of r covers a square (2r + 1) chunks wide. The maximum of 4 gives 9 x 9 = 81
        // chunks, and 0 gives only the derrick's own chunk.
        CHUNK_LOAD_RADIUS = B.comment(
                        "Radius in chunks around the derrick that stays loaded (1 = 3x3, enough for an on-site power plant).")
                .defineInRange("chunkLoadRadius", 1, 0, 4);
        B.pop();

        B.push("prospecting");
        // The validator only checks that each entry is a String, not that it names a real item.
        DETECTOR_ITEMS = B.comment(
                        "Items that detect deposit nodes on right-click. Items from mods that aren't installed are ignored.")
                .defineList("detectorItems",
                        List.of("regionalores:netherite_prospecting_pick"),
                        () -> "", o -> o instanceof String);
        // The config key is detectionRange, while DETECTOR_RANGE below uses detectorItemRange. The
        // defaults of 1500 and 750 give the surveyor double the reach of the detector items.
        DETECTION_RANGE = B.comment("How far (blocks) the Seismic Surveyor can sense a node.")
                .defineInRange("detectionRange", 1500, 16, 16384);
        DETECTOR_RANGE = B.comment(
                        "How far (blocks) the detector items above can sense a node. They only give a rough distance and a 4-way direction.")
                .defineInRange("detectorItemRange", 750, 16, 16384);
        B.pop();

        SPEC = B.build();
    }

    /**
     * The constructor is private because the class holds only static state and is never
     * instantiated.
     */
    private Config() {
    }
}
