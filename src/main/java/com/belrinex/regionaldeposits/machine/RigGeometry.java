package com.belrinex.regionaldeposits.machine;

/**
 * Shared pose maths for the derrick's folding parts.
 */
public final class RigGeometry {

    /** Duration of the unfold animation, in ticks. */
    public static final int UNFOLD_TICKS = 160;

    public static final double DECK = 1.0;

    /** Base offset at height zero. */
    public static final double R0 = 1.25;

    /** Offset lost per unit of height. */
    public static final double TAPER = 0.06944444444444445;

    private RigGeometry() {}

    /** Vertical extent {bottom, top} of each of the three tower sections. */
    public static final double[][] SECTIONS = {{0.0, 4.0}, {3.0, 7.0}, {6.0, 9.0}};

    /** Half-width of the legs in each section. */
    public static final double[] LEG_HALF = {0.1875, 0.15625, 0.125};

    /** Half-thickness of each section's ring. */
    public static final double[] RING_HALF = {0.25, 0.15625, 0.09375};

    /** How far a ring's centre sits below the top of its section. */
    public static final double RING_DOWN = 0.5;
    public static final double GAP = 0.03125;
    public static final double LEG_SINK = 0.0625;
    public static final double LEG_REACH = 0.03125;

    /** Distance each upper section travels while unfolding. */
    public static final double RISE_1 = SECTIONS[1][1] - (SECTIONS[0][1] + RING_HALF[0] + RING_HALF[1]);
    /**
     * Free travel of section 2: 9 minus (7 + 0.15625 + 0.09375) = 1.75.
     */
    public static final double RISE_2 = SECTIONS[2][1] - (SECTIONS[1][1] + RING_HALF[1] + RING_HALF[2]);

    /** Progress windows {start, end} of each rise and brace phase. */
    public static final double[] T_RISE_1 = {0.04, 0.38};
    public static final double[] T_BRACE_1 = {0.38, 0.5};
    public static final double[] T_RISE_2 = {0.5, 0.78};
    public static final double[] T_BRACE_2 = {0.78, 0.9};

    /** Tilt of the corner legs: the taper along the face's diagonal. */
    public static final double LEG_TILT = Math.atan(TAPER * Math.sqrt(2.0));

    /** Tilt of the side braces: the taper across the face. */
    public static final double SIDE_TILT = Math.atan(TAPER);

    public static final double CROWN_AXLE = 1.1875;
    public static final float WHEEL_SCALE = 0.625F;

    /** Height of the crown at progress t. */
    public static double crownHeight(double t) {
        // At t=0 the crown sits 2.59375 + 1.75 = 4.34375 below its erected top of 9, at 4.65625.
        return SECTIONS[2][1] - drop(2, t);
    }

    /** Centre height of a band's ring. */
    public static double ringCentre(int band) {
        return SECTIONS[band][1] - RING_DOWN;
    }

    /** Top of a band's leg corridor: just below its ring. */
    public static double bandTop(int band) {
        return ringCentre(band) - RING_HALF[band] - GAP;
    }

    /** Bottom of a band's leg corridor: just above the ring below, or the sink height for band 0. */
    public static double bandBottom(int band) {
        // Band 0 starts at LEG_SINK; higher bands start one GAP above the ring of the band below.
        return band == 0 ? LEG_SINK : ringCentre(band - 1) + RING_HALF[band - 1] + GAP;
    }

    /**
     * Length split into whole 16px pieces and a remainder rounded to 4px.
     */
    public static int[] pieces(double length) {
        int whole = (int) Math.floor(length / 16.0);
        // Remainder is rounded to the nearest 4px, e.g. 30 gives whole 1, remainder 16, carried
        // below.
        int remainder = (int) Math.round((length - whole * 16) / 4.0) * 4;
        // A rounded remainder of 16 rolls over into a whole piece: 30 becomes {2, 0}.
        if (remainder >= 16) {
            whole += 1;
            remainder = 0;
        }
        return new int[]{whole, remainder};
    }

    /**
     * Length split into whole 16px pieces and a remainder rounded to 1px.
     */
    public static int[] finePieces(double length) {
        int whole = (int) Math.floor(length / 16.0);
        // E.g. 31.6 gives whole 1 and 15.6 rounded to 16, which the check below turns into {2, 0}.
        int remainder = (int) Math.round(length - whole * 16);
        if (remainder >= 16) {
            whole += 1;
            remainder = 0;
        }
        return new int[]{whole, remainder};
    }

    /** Tapered offset at height y. */
    public static double offset(double y) {
        return R0 - TAPER * y;
    }

    // ----- one eased progress drives everything -----

    public static double clamp01(double p) {
        // Also clamps values before phase windows open or after they close, so phases hold at 0 or
        // 1.
        return p < 0 ? 0 : p > 1 ? 1 : p;
    }

    /** Ease-in-out: zero slope at 0 and 1. */
    public static double smooth(double p) {
        p = clamp01(p);
        return p * p * (3 - 2 * p);
    }

    private static double phase(double p, double[] phase) {
        // Maps p from the window into 0..1; outside the window the result is held at 0 or 1.
        return smooth((p - phase[0]) / (phase[1] - phase[0]));
    }

    /** How far section `section` still sits below its erected height at progress p.
     * Section 0 does not move. */
    public static double drop(int section, double p) {
        if (section == 0) {
            return 0;
        }
        double raised = RISE_1 * (1 - phase(p, T_RISE_1));
        // Section 2 rides on section 1, so its drop adds both rises; at p=0 that is 4.34375, at
        // p>=0.78 it is 0.
        return section == 1 ? raised : raised + RISE_2 * (1 - phase(p, T_RISE_2));
    }

    /** Brace progress of a section, 1 when settled. Section 0 is always settled. */
    public static double brace(int section, double p) {
        // Section 1 uses the first brace window; any other non-zero section uses the second.
        return section == 0 ? 1.0 : phase(p, section == 1 ? T_BRACE_1 : T_BRACE_2);
    }
}
