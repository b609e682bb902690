/*
 * Collects the locations of every partial model the drill rig renderer draws. Each constant is
 * created through add, which also appends it to ALL at class load; ClientSetup registers each
 * entry of ALL as a standalone model and get looks it up under the same key at render time. beam
 * and strut turn a requested length into one of the pre-registered variants.
 */
package com.belrinex.regionaldeposits.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds the baked partial models drawn by {@link DrillRigRenderer}.
 */
public final class RigModels
{
    /**
     * Must stay the first static field: static initializers run in source order, and add would hit
     * a null list if this came after the constants.
     */
    public static final List<ResourceLocation> ALL = new ArrayList<>();

    public static final ResourceLocation FLYWHEEL = add("create", "block/flywheel/block");
    public static final ResourceLocation ROPE = add("create", "block/rope_pulley/rope");
    public static final ResourceLocation PULLEY_MAGNET = add("create", "block/rope_pulley/pulley_magnet");
    public static final ResourceLocation SHAFT = add("create", "block/shaft");

    public static final ResourceLocation CROWN = add("regionaldeposits", "partial/crown");
    public static final ResourceLocation DRILL_HEAD = add("regionaldeposits", "partial/drill_head");
    /** Indexed by bay. */
    public static final ResourceLocation[] POLES = {
        add("regionaldeposits", "partial/pole6"),
        add("regionaldeposits", "partial/pole5"),
        add("regionaldeposits", "partial/pole4")};

    public static final ResourceLocation GUSSET = add("regionaldeposits", "partial/gusset");

    /** Beam lengths by length index: 0=16, 1=12, 2=8, 3=4. */
    private static final int[] LENGTHS = {16, 12, 8, 4};
    /**
     * Indexed as [bay][length index], twelve beam models in all.
     */
    private static final ResourceLocation[][] BEAMS = new ResourceLocation[3][4];
    /** Brass strut models for lengths 1..16. */
    private static final ResourceLocation[] STRUT = new ResourceLocation[17];

    /**
     * Runs after the fields above, so ALL and LENGTHS are set; registers 12 beams and 16 struts.
     */
    static
    {
        for (int bay = 0; bay < 3; bay++)
            for (int i = 0; i < 4; i++)
                BEAMS[bay][i] = add("regionaldeposits",
                    "partial/beam" + bay + "_" + LENGTHS[i]);
        for (int len = 1; len <= 16; len++)
            STRUT[len] = add("regionaldeposits", "partial/strut_brass_" + len);
    }

    private RigModels()
    {
    }

    private static ResourceLocation add(String namespace, String path)
    {
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(namespace, path);
        ALL.add(loc);
        return loc;
    }

    /**
     * Any length other than 4, 8 or 12 maps to slot 0, the 16-long beam; beam(1, 6) returns
     * beam1_16.
     */
    private static int index(int length)
    {
        return switch (length)
        {
            case 4 -> 3;
            case 8 -> 2;
            case 12 -> 1;
            default -> 0;
        };
    }

    public static ResourceLocation beam(int bay, int length)
    {
        return BEAMS[bay][index(length)];
    }

    public static ResourceLocation strut(int length)
    {
        // Clamping to 1..16 keeps the unfilled slot 0 from being read: 0 gives strut_brass_1, 20
        // gives strut_brass_16.
        return STRUT[Math.max(1, Math.min(16, length))];
    }

    public static BakedModel get(ResourceLocation loc)
    {
        return Minecraft.getInstance().getModelManager()
            .getModel(ModelResourceLocation.standalone(loc));
    }
}
