// Stand-in for the host's type: a Create kinetic block entity. Its speed and stress state come from the kinetic
// network; on the stand-in the host sets them through setSpeed and updateFromNetwork.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends SmartBlockEntity {
    protected float speed;
    protected boolean overStressed;
    protected float lastStressApplied;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return overStressed ? 0 : speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isOverStressed() {
        return overStressed;
    }

    /** The network's verdict: overstressed when the stress drawn passes the capacity. */
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        overStressed = currentStress > maxStress;
    }

    public float calculateStressApplied() {
        // Always 0 here; Create returns the block's stress impact.
        lastStressApplied = 0;
        return 0;
    }
}
