/*
 * Registers this mod's Ponder content with the Ponder API: three storyboards tied to the items
 * they explain, and a single indexed tag that groups those items. Ponder calls getModId,
 * registerScenes and registerTags on the plugin. Both registration methods identify items through
 * their registry ids taken from ModContent, and registerTags uses the shared TAG constant for both
 * creating the tag and filling it.
 */
package com.belrinex.regionaldeposits.client.ponder;

import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.RegionalDeposits;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class RDPonderPlugin implements PonderPlugin {

    /** Ponder tag under which all Regional Deposits scenes are grouped. */
    public static final ResourceLocation TAG = RegionalDeposits.id("deposit_mining");

    @Override
    public String getModId() {
        // Returned as a literal rather than derived from the constants used elsewhere, so a change
        // to the mod id has to be made here as well.
        return "regionaldeposits";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Each item's registry id is looked up once here, then reused across the three storyboard
        // registrations below.
        ResourceLocation rig = ModContent.DRILL_RIG_ITEM.getId();
        ResourceLocation controller = ModContent.DERRICK_CONTROLLER_ITEM.getId();
        ResourceLocation input = ModContent.KINETIC_INPUT_ITEM.getId();
        ResourceLocation casing = ModContent.NETHERITE_CASING_ITEM.getId();
        ResourceLocation output = ModContent.OUTPUT_PORT_ITEM.getId();
        ResourceLocation coolant = ModContent.FLUID_PORT_ITEM.getId();
        ResourceLocation node = ModContent.DEPOSIT_NODE_ITEM.getId();
        ResourceLocation drillBit = ModContent.NETHERITE_DRILL_BIT.getId();
        ResourceLocation surveyor = ModContent.SEISMIC_SURVEYOR.getId();

        // forComponents links the storyboard to every listed id, so its scene opens from each of
        // those items. The rig id appears in all three calls, which means the rig's Ponder page
        // offers all three scenes, while the node and the surveyor only reach this one.
        helper.forComponents(node, rig, surveyor)
                .addStoryBoard("deposit_node", RDPonderScenes::node, TAG);

        // The drill bit is not in this list; it is covered only by the derrick_output scene.
        helper.forComponents(rig, controller, input, casing, output, coolant)
                .addStoryBoard("derrick_base", RDPonderScenes::base, TAG);

        helper.forComponents(rig, controller, output, coolant, drillBit)
                .addStoryBoard("derrick_output", RDPonderScenes::output, TAG);
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // The tag is created from the path part of TAG only, while addToTag below is passed the
        // full ResourceLocation. Both have to resolve to the same tag for the items to appear
        // under this index entry.
        helper.registerTag(TAG.getPath())
                .addToIndex()
                .item(ModContent.DRILL_RIG.get(), true, false)
                .title("Deposit Mining")
                .description("Finding Deposit Nodes and building the Derrick Drill Rig to mine them")
                .register();

        // All nine items used across the three scenes are added, so each of them shows up under
        // the Deposit Mining entry.
        helper.addToTag(TAG)
                .add(ModContent.DRILL_RIG_ITEM.getId())
                .add(ModContent.DERRICK_CONTROLLER_ITEM.getId())
                .add(ModContent.KINETIC_INPUT_ITEM.getId())
                .add(ModContent.OUTPUT_PORT_ITEM.getId())
                .add(ModContent.FLUID_PORT_ITEM.getId())
                .add(ModContent.NETHERITE_CASING_ITEM.getId())
                .add(ModContent.NETHERITE_DRILL_BIT.getId())
                .add(ModContent.DEPOSIT_NODE_ITEM.getId())
                .add(ModContent.SEISMIC_SURVEYOR.getId());
    }

}
