// Stand-in for the host's type: a player's arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
