// Stand-in for the host's type: a living entity (the type item model properties are asked for).
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
