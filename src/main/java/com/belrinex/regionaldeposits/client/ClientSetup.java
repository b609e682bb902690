/*
 * Registers the mod's client-only hooks from mod-bus events. Client setup queues main-thread work
 * that adds the ponder plugin, gives the seismic surveyor a model property, and attaches a
 * description plus kinetic-stats tooltip to nearly every mod item. Separate handlers attach the
 * surveyor's first-person hand transform, the deposit node tint, the drill rig's block entity
 * renderer, and the standalone models listed in RigModels.ALL, which the renderer later fetches
 * under the same key.
 */
package com.belrinex.regionaldeposits.client;

import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.RegionalDeposits;
import com.belrinex.regionaldeposits.client.ponder.RDPonderPlugin;
import com.belrinex.regionaldeposits.deposit.DepositNodeBlock;
import com.belrinex.regionaldeposits.deposit.OreType;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.KineticStats;
import com.simibubi.create.foundation.item.TooltipModifier;

import net.createmod.catnip.lang.FontHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Client-only wiring: ponder scenes, item model properties, and per-item
 * tooltip descriptions + kinetic stats.
 */
@EventBusSubscriber(modid = "regionaldeposits", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup
{
    private ClientSetup() {}

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event)
    {
        // enqueueWork defers the lambda to the main thread after the parallel setup phase, so
        // these registry writes are not made from a worker thread.
        event.enqueueWork(() ->
        {
            PonderIndex.addPlugin(new RDPonderPlugin());

            // Item-predicate property used as a model override key while the
            // surveyor's cooldown has just started.
            ItemProperties.register(ModContent.SEISMIC_SURVEYOR.get(),
                RegionalDeposits.id("pressed"),
                (stack, level, entity, seed) ->
                {
                    // getCooldownPercent falls from 1 to 0 as the cooldown runs out, so the
                    // property is 1 only in its first quarter, about the first 5 ticks of a
                    // 20-tick cooldown. Non-player holders, or no holder, read 0.
                    if (entity instanceof Player player && player.getCooldowns()
                        .getCooldownPercent(stack.getItem(), 0f) > 0.75f)
                        return 1f;
                    return 0f;
                });

            for (DeferredHolder<Item, ? extends Item> entry : ModContent.ITEMS.getEntries())
            {
                Item item = entry.get();
                // This one item gets no tooltip modifier.
                if (item == ModContent.INCOMPLETE_NETHERITE_DRILL_BIT.get()) continue;
                // mapNull covers items for which KineticStats.create returns null, so only the
                // description part applies to them.
                TooltipModifier.REGISTRY.register(item,
                    new ItemDescription.Modifier(item, FontHelper.Palette.STANDARD_CREATE)
                        .andThen(TooltipModifier.mapNull(KineticStats.create(item))));
            }
        });
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event)
    {
        event.registerItem(new SurveyorHandTransform(), ModContent.SEISMIC_SURVEYOR.get());
    }

    /**
     * Tints deposit nodes holding a custom ore on tint index 0.
     */
    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event)
    {
        event.register((state, level, pos, tintIndex) ->
        {
            // -1 leaves the quad untinted, so any tint index other than 0 keeps its texture
            // colours.
            if (tintIndex != 0) return -1;
            DepositNodeBlock.Ore ore = state.getValue(DepositNodeBlock.ORE);
            // Non-custom ores also return -1; custom ones take their colour from OreType by slot.
            return ore.isCustom() ? OreType.customColor(ore.customSlot()) : -1;
        }, ModContent.DEPOSIT_NODE.get());
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerBlockEntityRenderer(ModContent.DRILL_RIG_BE.get(), DrillRigRenderer::new);
    }

    /**
     * Reading RigModels.ALL loads that class, whose static fields fill the list; a location
     * missing from it is not baked, so RigModels.get would not find it.
     */
    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event)
    {
        // Register every rig partial explicitly so they bake as standalone models.
        for (var model : RigModels.ALL)
            event.register(ModelResourceLocation.standalone(model));
    }
}
