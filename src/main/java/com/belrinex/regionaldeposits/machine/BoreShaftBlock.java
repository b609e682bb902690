package com.belrinex.regionaldeposits.machine;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The lined column that the drill rig bores down to the deposit node.
 */
public class BoreShaftBlock extends Block {

    /**
     * A plain block with no state. The rig fills each bored level with it.
     */
    public BoreShaftBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
