// Stand-in for the host's type: the colour handler events on the mod bus.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new HashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (var block : blocks) colors.put(block, color);
        }

        /** The tint the registered handler gives, or -1 (no tint) when the block has none. */
        public int getColor(BlockState state, BlockGetter level, BlockPos pos, int tintIndex) {
            BlockColor color = colors.get(state.getBlock());
            return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
        }
    }
}
