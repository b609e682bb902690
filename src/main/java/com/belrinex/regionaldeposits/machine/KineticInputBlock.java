/*
 * A Create kinetic block with a shaft on one horizontal side only, and a member of the derrick
 * deck. Placement sets that side opposite the placer's horizontal look. The shaft check accepts
 * only that side, and the rotation axis follows it. The block entity class and type tie the block
 * to KineticInputBlockEntity, whose type is registered in ModContent.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.ModContent;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The derrick's kinetic input: one horizontal shaft side, facing the player
 * who places it, so it points outward from the rig.
 */
public class KineticInputBlock extends HorizontalKineticBlock
        implements IBE<KineticInputBlockEntity>, DeckMember {

    public KineticInputBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking north places it facing south, toward where they stand.
        return defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Any other face, including up and down, reports no shaft, so a network only joins on the
        // facing side.
        return face == state.getValue(HORIZONTAL_FACING);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        // Facing north or south gives the Z axis; east or west gives the X axis.
        return state.getValue(HORIZONTAL_FACING).getAxis();
    }

    @Override
    public Class<KineticInputBlockEntity> getBlockEntityClass() {
        return KineticInputBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends KineticInputBlockEntity> getBlockEntityType() {
        return ModContent.KINETIC_INPUT_BE.get();
    }
}
