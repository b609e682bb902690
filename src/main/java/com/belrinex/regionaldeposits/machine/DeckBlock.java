/*
 * A derrick deck block whose four horizontal boolean sides record which neighbours it joins. When
 * placed, it takes its sides from the blocks around the clicked position. Each time a neighbour's
 * shape changes, it passes that side and the new neighbour state to DeckMember.connect, so both
 * ends of a join get set whichever block was placed first.
 */
package com.belrinex.regionaldeposits.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A block of the derrick's deck. Each horizontal side connects when the
 * neighbouring block is also a deck member.
 */
public class DeckBlock extends Block implements DeckMember {

    public DeckBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // All four sides start false so the default state has a value for every property before
        // placement works out the real ones.
        registerDefaultState(this.stateDefinition.any()
                .setValue(NORTH, false).setValue(EAST, false)
                .setValue(SOUTH, false).setValue(WEST, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, EAST, SOUTH, WEST);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return DeckMember.connect(defaultBlockState(), context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return DeckMember.connect(state, dir, neighbor);
    }
}
