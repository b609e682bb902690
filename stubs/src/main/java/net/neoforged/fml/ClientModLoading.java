// Host part of the stand-in: the client dist's loading steps, posted on the mod buses in the host's order. The posted
// registration events are kept so the host's client parts can read what was registered; the additional models are
// baked into the client's model manager and Ponder's plugins are asked for their scenes and tags.
package net.neoforged.fml;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class ClientModLoading {
    private static RegisterClientExtensionsEvent clientExtensions;
    private static RegisterColorHandlersEvent.Block blockColors;
    private static EntityRenderersEvent.RegisterRenderers renderers;
    private static ModelEvent.RegisterAdditional additionalModels;

    static void postClientEvents(ModLoader loader) {
        loader.postSetup(new FMLClientSetupEvent());
        clientExtensions = loader.post(new RegisterClientExtensionsEvent());
        blockColors = loader.post(new RegisterColorHandlersEvent.Block());
        renderers = loader.post(new EntityRenderersEvent.RegisterRenderers());
        additionalModels = loader.post(new ModelEvent.RegisterAdditional());
        Minecraft.getInstance().getModelManager().bake(additionalModels.getModels());
        PonderIndex.registerAll();
    }

    /** The item client extensions registered on the client dist (null before the client load). */
    public static RegisterClientExtensionsEvent clientExtensions() {
        return clientExtensions;
    }

    /** The block colour handlers registered on the client dist (null before the client load). */
    public static RegisterColorHandlersEvent.Block blockColors() {
        return blockColors;
    }

    /** The block entity renderers registered on the client dist (null before the client load). */
    public static EntityRenderersEvent.RegisterRenderers renderers() {
        return renderers;
    }

    /** The additional models registered on the client dist (null before the client load). */
    public static ModelEvent.RegisterAdditional additionalModels() {
        return additionalModels;
    }

    private ClientModLoading() {
    }
}
