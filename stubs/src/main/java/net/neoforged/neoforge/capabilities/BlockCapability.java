// Stand-in for the host's type: a block capability and the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final String name;
    private final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new HashMap<>();

    BlockCapability(String name) {
        this.name = name;
    }

    void register(Block block, IBlockCapabilityProvider<T, C> provider) {
        providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
    }

    /** The first non-null answer of the providers registered for the block. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity be, C context) {
        // A null state fails here and a null block entity stays null; NeoForge fetches missing
        // ones from the level.
        for (IBlockCapabilityProvider<T, C> provider : providers.getOrDefault(state.getBlock(), List.of())) {
            T answer = provider.getCapability(level, pos, state, be, context);
            if (answer != null) return answer;
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
