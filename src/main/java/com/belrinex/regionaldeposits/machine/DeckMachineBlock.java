package com.belrinex.regionaldeposits.machine;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A deck block that works as a machine port of the derrick.
 */
public class DeckMachineBlock extends DeckBlock {

    /**
     * Behaves exactly as a deck block. Only its type sets it apart.
     */
    public DeckMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
