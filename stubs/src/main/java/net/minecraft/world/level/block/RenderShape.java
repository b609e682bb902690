// Stand-in for the host's type: how a block is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    /**
     * Only MODEL exists here; Minecraft also has INVISIBLE and ENTITYBLOCK_ANIMATED.
     */
    MODEL
}
