package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.Config;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws stress from a Create kinetic network. Counts as powered when the network is
 * not overstressed and it turns at least at the configured minimum speed.
 */
public class KineticInputBlockEntity extends KineticBlockEntity {

    public KineticInputBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public float calculateStressApplied() {
        // The configured value is applied as is, regardless of speed, and cached in
        // lastStressApplied for the kinetic network.
        lastStressApplied = Config.STRESS_PER_RPM.get().floatValue();
        return lastStressApplied;
    }

    public float absSpeed() {
        // Direction of rotation does not matter; only magnitude is compared with the minimum
        // speed.
        return Math.abs(getSpeed());
    }

    public boolean isPowered() {
        // Both conditions are required: an overstressed network counts as unpowered even at full
        // speed.
        return !isOverStressed() && absSpeed() >= Config.MIN_SPEED.get();
    }
}
