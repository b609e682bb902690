// Stand-in for the host's type: Create's stress registry, keeping what was registered.
package com.simibubi.create.api.stress;

import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    public static final Registry IMPACTS = new Registry();

    public static final class Registry {
        private final Map<Block, DoubleSupplier> values = new HashMap<>();

        public void register(Block block, DoubleSupplier value) {
            values.put(block, value);
        }

        /** The registered value, or null. */
        public DoubleSupplier get(Block block) {
            return values.get(block);
        }
    }

    private BlockStressValues() {
    }
}
