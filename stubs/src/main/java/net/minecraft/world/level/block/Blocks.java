// Stand-in for the host's type: the vanilla blocks that the mod and the world generator use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Only these blocks exist here, and none gets the game's sound, light, tool or map colour
 * settings.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6.0f)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0f, 3_600_000.0f)));
    public static final Block BLACKSTONE = register("blackstone", new Block(Properties.of().strength(1.5f, 6.0f)));
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone", new Block(Properties.of().strength(1.5f, 6.0f)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().strength(0.5f)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f)));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }

    private Blocks() {
    }
}
