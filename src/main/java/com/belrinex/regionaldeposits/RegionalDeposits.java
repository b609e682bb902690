/*
 * Mod entry point. The constructor registers all content and the COMMON config, then adds
 * capability, chunk-loading and setup listeners to the mod bus. It also adds the prospecting
 * right-click handler to the game event bus.
 */
package com.belrinex.regionaldeposits;

import com.belrinex.regionaldeposits.compat.ProspectingHandler;
import com.belrinex.regionaldeposits.machine.ChunkLoading;
import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(RegionalDeposits.MODID)
public class RegionalDeposits {

    public static final String MODID = "regionaldeposits";
    public static final Logger LOGGER = LoggerFactory.getLogger("Create: Regional Deposits");

    public RegionalDeposits(IEventBus bus, ModContainer container) {
        ModContent.register(bus);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // These three listeners go on the mod bus passed in. The right-click item event is a game
        // event, so its handler goes on NeoForge.EVENT_BUS instead.
        bus.addListener(ModContent::registerCapabilities);
        bus.addListener(ChunkLoading::register);
        bus.addListener(RegionalDeposits::commonSetup);
        NeoForge.EVENT_BUS.addListener(ProspectingHandler::onRightClickItem);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the registration to the main thread, outside the parallel part of mod
        // setup.
        event.enqueueWork(() ->
                // The stress impact per RPM is read from the config on each lookup
                BlockStressValues.IMPACTS.register(ModContent.KINETIC_INPUT.get(),
                        () -> Config.STRESS_PER_RPM.get()));
    }

    /**
     * Builds an id in this mod's namespace; for example, id("drill_rig") gives
     * regionaldeposits:drill_rig.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
