// Stand-in for the host's type: a box.
package net.minecraft.world.phys;

public class AABB {
    /**
     * Ignores all six bounds, unlike the host's box, which keeps them.
     */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    }
}
