// Stand-in for the host's type: fills the built-in registries with the vanilla content the stand-in has and the
// Create items that the mod's default config names.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.getClass();
        Items.AIR.getClass();
        Fluids.EMPTY.getClass();
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("chest"), new BlockItem(Blocks.CHEST, new Item.Properties()));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("chest"), BlockEntityType.CHEST);
        for (String ore : new String[]{"iron", "copper", "zinc", "gold"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("create", "crushed_raw_" + ore),
                    new Item(new Item.Properties()));
        }
    }

    private Bootstrap() {
    }
}
