/*
 * A deck block for the Drill Rig that owns a DrillRigBlockEntity. The ticker is picked by side, so
 * clients call clientTick and the server calls serverTick. Using the block with an empty hand
 * makes the server send the player a report. Replacing it with a different block releases the
 * rig's chunk tickets and drops its bit, and only then runs the base removal.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.ModContent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Drill Rig deck block. Its block entity ticks on both sides, sends a
 * report when the block is used, and on removal releases its chunk tickets
 * and drops its bit.
 */
public class DrillRigBlock extends DeckBlock implements EntityBlock {

    public DrillRigBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DrillRigBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Other block entity types get no ticker, which also keeps the casts below valid.
        if (type != ModContent.DRILL_RIG_BE.get()) return null;
        // The side is decided once, when the ticker is fetched, rather than on every tick.
        return level.isClientSide
                ? (l, p, s, be) -> ((DrillRigBlockEntity) be).clientTick()
                : (l, p, s, be) -> ((DrillRigBlockEntity) be).serverTick();
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Without a rig block entity, the interaction passes on to other handlers.
        if (level.getBlockEntity(pos) instanceof DrillRigBlockEntity rig) {
            if (!level.isClientSide && player instanceof ServerPlayer sp) rig.sendReport(sp);
            // sidedSuccess gives SUCCESS on the client, which swings the hand, and CONSUME on the
            // server.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos,
                            BlockState newState, boolean moved) {
        // A state change that keeps the same block, such as a connection update, skips this
        // cleanup. That way tickets stay held and the bit is not dropped.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DrillRigBlockEntity rig) {
            // Cleanup runs here, before super.onRemove, while the block entity can still be
            // fetched at this position.
            rig.releaseChunks();
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), rig.bit());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
