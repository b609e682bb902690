/*
 * A machine block whose block entity is an OutputPortBlockEntity. When the block is removed, each
 * buffered stack is dropped into the world at its position.
 */
package com.belrinex.regionaldeposits.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class OutputPortBlock extends DeckMachineBlock implements EntityBlock {

    public OutputPortBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OutputPortBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean movedByPiston) {
        // Replacing the block with another state of the same block, such as a property change,
        // keeps the block entity, so nothing is dropped.
        if (!state.is(replacement.getBlock())
            && level.getBlockEntity(pos) instanceof OutputPortBlockEntity port) {
            for (int i = 0; i < port.inventory().getSlots(); i++) {
                Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), port.inventory().getStackInSlot(i));
            }
        }
        // Items are dropped before super runs, while the block entity and its inventory can still
        // be reached.
        super.onRemove(state, level, pos, replacement, movedByPiston);
    }
}
