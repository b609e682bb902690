// Stand-in for the host's type: which way an on-screen prompt points.
package net.createmod.catnip.math;

public enum Pointing {
    /**
     * Only DOWN here; Catnip's Pointing also has UP, LEFT and RIGHT.
     */
    DOWN
}
