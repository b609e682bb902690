package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.item.DrillBitItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The derrick's controller. It holds the rig's drill bit: right-click with a
 * bit installs it, sneak + right-click with an empty hand takes it back, and
 * any other right-click sends the rig's report.
 */
public class DerrickControllerBlock extends DeckBlock {

    public DerrickControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** The rig at the centre of the ring this controller sits in, or null. */
    public static DrillRigBlockEntity findRig(Level level, BlockPos pos) {
        // Scans the eight horizontal neighbours at the same Y, skipping its own position. The
        // first rig found, in dx-then-dz order from -1, wins.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if ((dx != 0 || dz != 0)
                        && level.getBlockEntity(pos.offset(dx, 0, dz)) instanceof DrillRigBlockEntity rig) {
                    return rig;
                }
            }
        }
        // No rig is adjacent. Both interactions then pass.
        return null;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Any bit item fills an empty slot. An occupied slot is never swapped.
        DrillRigBlockEntity rig = findRig(level, pos);
        // Only a bit goes in, and only into an empty slot; anything else falls through to the report.
        if (rig == null || !(stack.getItem() instanceof DrillBitItem) || !rig.bit().isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server moves the bit. The client returns the matching result without changing
        // state.
        if (!level.isClientSide) {
            // One item is copied out before the held stack shrinks, so the rig holds a single bit
            // even from a larger stack.
            rig.setBit(stack.copyWithCount(1));
            stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        DrillRigBlockEntity rig = findRig(level, pos);
        if (rig == null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // Taking the bit back needs sneaking, an empty main hand and a fitted bit. Any other
            // click falls through to the report.
            if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty() && !rig.bit().isEmpty()) {
                player.setItemInHand(InteractionHand.MAIN_HAND, rig.bit());
                // The slot is emptied right after handing the bit over, so it cannot be taken
                // twice.
                rig.setBit(ItemStack.EMPTY);
            } else if (player instanceof ServerPlayer sp) {
                rig.sendReport(sp);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
