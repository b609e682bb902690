package com.belrinex.regionaldeposits.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Shared horizontal connection logic for deck blocks: each side connects
 * when the neighbouring block is also a deck member.
 */
public interface DeckMember {

    BooleanProperty NORTH = BlockStateProperties.NORTH;
    BooleanProperty EAST = BlockStateProperties.EAST;
    BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    BooleanProperty WEST = BlockStateProperties.WEST;

    /** The connection property for a horizontal direction. */
    static BooleanProperty prop(Direction dir) {
        return switch (dir) {
            case NORTH -> NORTH;
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            // Every non-north/east/south direction lands here, up and down included; callers only
            // pass horizontal sides.
            default -> WEST;
        };
    }

    /** Connect to every horizontal side currently backed by a deck member. */
    static BlockState connect(BlockState state, BlockGetter level, BlockPos pos) {
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Each side is set true or false explicitly, so stale connections from the incoming
            // state are always cleared.
            state = state.setValue(prop(dir),
                    level.getBlockState(pos.relative(dir)).getBlock() instanceof DeckMember);
        }
        return state;
    }

    /** Neighbour-change update: re-check the one side that changed. */
    static BlockState connect(BlockState state, Direction dir, BlockState neighbor) {
        // Vertical neighbours never affect connections, so the state is returned unchanged.
        if (dir.getAxis().isVertical()) return state;
        return state.setValue(prop(dir), neighbor.getBlock() instanceof DeckMember);
    }
}
