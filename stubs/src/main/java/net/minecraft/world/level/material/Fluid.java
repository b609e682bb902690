// Stand-in for the host's type: a fluid.
package net.minecraft.world.level.material;

public class Fluid {
}
