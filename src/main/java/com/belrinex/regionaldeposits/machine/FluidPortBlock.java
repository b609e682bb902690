/*
 * Declares the fluid-port block, giving each placed block a FluidPortBlockEntity, which the rig
 * scans for water and draws from per extracted item.
 */
package com.belrinex.regionaldeposits.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FluidPortBlock extends DeckMachineBlock implements EntityBlock {

    public FluidPortBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FluidPortBlockEntity(pos, state);
    }
}
