/*
 * Tests the client wiring after the mod is loaded once for the client dist: the surveyor's
 * property and hand pose, block tint, tooltips, the rig renderer with its extra models, and the
 * Ponder scenes. Renderers, colours and extensions are looked up through ClientModLoading, so each
 * check reads what the mod registered instead of building the objects itself. The renderer tests
 * load NBT straight into a rig block entity, render it, and inspect the model draws recorded by
 * the model renderer. Config changes made in job13 are undone in a finally block.
 */
package com.belrinex.regionaldeposits.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.Host;
import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.RegionalDeposits;
import com.belrinex.regionaldeposits.client.ponder.RDPonderPlugin;
import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.RigGeometry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.item.TooltipModifier;

import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ClientModLoading;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 13-15: the client side as the loader loads it on the client dist. */
class ClientJobsTest {
    /**
     * Loading once before all tests registers the client-side pieces that each test then reads.
     */
    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    private static BlockEntityRenderer<DrillRigBlockEntity> rigRenderer() {
        // Creates the renderer from the provider registered for the rig's block entity type,
        // passing an empty context.
        return ClientModLoading.renderers().getBlockEntityRenderer(ModContent.DRILL_RIG_BE.get())
                .create(new BlockEntityRendererProvider.Context());
    }

    @Test
    void job13ClientSetup() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.createLevel(Level.OVERWORLD, 1L);
        ItemStack surveyor = new ItemStack(ModContent.SEISMIC_SURVEYOR.get());
        ServerPlayer player = new ServerPlayer(server, level);
        player.setItemInHand(InteractionHand.MAIN_HAND, surveyor);
        // The "pressed" property reads 1 right after use and 0 again once 30 server ticks have
        // passed.
        var pressed = ItemProperties.getProperty(surveyor, RegionalDeposits.id("pressed"));
        player.gameMode.useItem(player, level, surveyor, InteractionHand.MAIN_HAND);
        assertEquals(1f, pressed.call(surveyor, level, player, 0));
        for (int i = 0; i < 30; i++) server.tickServer();
        assertEquals(0f, pressed.call(surveyor, level, player, 0));

        // Hand pose: default off cooldown, moved out (mirrored on the left) while cooling down.
        var hand = ClientModLoading.clientExtensions().getItemExtensions(ModContent.SEISMIC_SURVEYOR.get());
        LocalPlayer local = new LocalPlayer(level);
        PoseStack pose = new PoseStack();
        assertFalse(hand.applyForgeHandTransform(pose, local, HumanoidArm.LEFT, surveyor, 0, 0, 0));
        local.getCooldowns().addCooldown(surveyor.getItem(), 30);
        assertTrue(hand.applyForgeHandTransform(pose, local, HumanoidArm.LEFT, surveyor, 0, 0, 0));
        // m30 is the matrix's x translation, so on a cooldown the left hand moves 0.56 toward -x.
        assertEquals(-0.56f, pose.last().pose().m30(), 1e-6f);

        Config.ORE_TYPES.set(List.of("iron|minecraft:raw_iron|5", "tin|minecraft:diamond|5|#B9C6CF"));
        Config.STRESS_PER_RPM.set(100.0);
        try {
            BlockState tin = ModContent.DEPOSIT_NODE.get().withOre("tin");
            var colors = ClientModLoading.blockColors();
            // Tint index 0 gets the ore's colour; other indices, and ores given no colour in
            // config, give -1 for no tint.
            assertEquals(0xB9C6CF, colors.getColor(tin, level, BlockPos.ZERO, 0));
            assertEquals(-1, colors.getColor(tin, level, BlockPos.ZERO, 1));
            assertEquals(-1, colors.getColor(ModContent.DEPOSIT_NODE.get().withOre("iron"), level, BlockPos.ZERO, 0));

            List<Component> input = new ArrayList<>();
            // The kinetic input's tooltip has a summary and a second line that contains the
            // configured STRESS_PER_RPM of 100.
            TooltipModifier.REGISTRY.get(ModContent.KINETIC_INPUT_ITEM.get()).modify(input);
            assertEquals(2, input.size());
            assertTrue(input.get(0).getString().startsWith("Brings rotation into the Derrick"));
            assertTrue(input.get(1).getString().contains("100"), input.get(1).getString());
            List<Component> surveyorTip = new ArrayList<>();
            TooltipModifier.REGISTRY.get(ModContent.SEISMIC_SURVEYOR.get()).modify(surveyorTip);
            assertEquals(1, surveyorTip.size()); // not kinetic: summary only
            // An item with no registered modifier gives null from the registry.
            assertNull(TooltipModifier.REGISTRY.get(ModContent.INCOMPLETE_NETHERITE_DRILL_BIT.get()));
        } finally {
            // This runs even when an assertion fails, so later tests see the default ore list and
            // stress.
            Config.ORE_TYPES.set(Config.ORE_TYPES.getDefault());
            Config.STRESS_PER_RPM.set(Config.STRESS_PER_RPM.getDefault());
        }

        assertInstanceOf(DrillRigRenderer.class, rigRenderer());
        Set<ModelResourceLocation> models = ClientModLoading.additionalModels().getModels();
        // Every partial model in RigModels.ALL must be registered as a standalone additional
        // model.
        RigModels.ALL.forEach(m -> assertTrue(models.contains(ModelResourceLocation.standalone(m)), m::toString));
    }

    /**
     * Renders at partial tick 1.
     */
    private static List<ModelBlockRenderer.Drawn> render(DrillRigBlockEntity rig, boolean on, int depth, int mode) {
        return render(rig, on, depth, mode, 1f);
    }

    private static List<ModelBlockRenderer.Drawn> render(DrillRigBlockEntity rig, boolean on, int depth, int mode, float partialTick) {
        // Writes the rig's saved fields and loads them, so each render starts from a chosen state:
        // active or not, unfolded fully or not at all, a depth, a target of 40, a mode and 128
        // rpm.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Active", on);
        tag.putFloat("Unfold", on ? 1f : 0f);
        tag.putInt("Depth", depth);
        tag.putInt("Target", 40);
        tag.putByte("Mode", (byte) mode);
        tag.putFloat("Rpm", 128f);
        rig.loadWithComponents(tag, rig.getLevel().registryAccess());
        ModelBlockRenderer drawn = Minecraft.getInstance().getBlockRenderer().getModelRenderer();
        // Clears earlier draws so the list returned below holds only this render's models.
        drawn.clear();
        // The vertex consumer does nothing; the draws the test reads are recorded by the model
        // renderer.
        rigRenderer().render(rig, partialTick, new PoseStack(), type -> new VertexConsumer() {
        }, 0, OverlayTexture.NO_OVERLAY);
        return List.copyOf(drawn.drawn());
    }

    private static List<ModelBlockRenderer.Drawn> of(List<ModelBlockRenderer.Drawn> all, ResourceLocation model) {
        return all.stream().filter(d -> d.model().equals(model)).toList();
    }

    @Test
    void job14RigRenderer() {
        ServerLevel level = new MinecraftServer().createLevel(Level.OVERWORLD, 1L);
        BlockPos pos = new BlockPos(8, 64, 8);
        level.setBlock(pos, ModContent.DRILL_RIG.get().defaultBlockState(), 3);
        DrillRigBlockEntity rig = (DrillRigBlockEntity) level.getBlockEntity(pos);

        var folded = render(rig, false, 0, DrillRigBlockEntity.MODE_IDLE);
        var drilling = render(rig, true, 10, DrillRigBlockEntity.MODE_DRILLING);
        for (var drawn : List.of(folded, drilling)) {
            // Both states may draw only registered partials, and exactly one crown each.
            assertTrue(drawn.stream().allMatch(d -> RigModels.ALL.contains(d.model())), "only baked partials");
            assertEquals(1, of(drawn, RigModels.CROWN).size());
        }
        float low = of(folded, RigModels.CROWN).get(0).at().y();
        float high = of(drilling, RigModels.CROWN).get(0).at().y();
        // The crown's height follows the unfold value, 0 when folded and 1 when active, plus one
        // block.
        assertEquals(1 + RigGeometry.crownHeight(0), low, 1e-4);
        assertEquals(1 + RigGeometry.crownHeight(1), high, 1e-4);
        assertTrue(high > low);

        assertTrue(of(folded, RigModels.DRILL_HEAD).isEmpty());
        var head = of(drilling, RigModels.DRILL_HEAD);
        assertEquals(1, head.size());
        // The head sits one block below the depth, so depth 10 puts it at -11.
        assertEquals(-11f, head.get(0).at().y(), 1e-4f); // depth 10
        assertNotEquals(of(drilling, RigModels.CROWN).get(0).light(), head.get(0).light()); // lit underground

        // Late in a world's life the spin still follows the partial tick: 0.1 tick at 128 rpm is 3.84 degrees.
        Host.tick(level, 600_000);
        double[] angle = new double[2];
        // Renders at partial ticks 0.1 and 0.2 and reads the head's yaw as atan2(m20, m00), which
        // is the angle of a rotation about y.
        for (int i = 0; i < 2; i++) {
            var pose = of(render(rig, true, 10, DrillRigBlockEntity.MODE_DRILLING, 0.1f * (i + 1)), RigModels.DRILL_HEAD).get(0).pose();
            angle[i] = Math.toDegrees(Math.atan2(pose.m20(), pose.m00()));
        }
        // 128 rpm is 768 degrees a second, or 38.4 a tick at 20 ticks a second, so renders 0.1
        // tick apart differ by 3.84.
        assertEquals(3.84, angle[1] - angle[0], 1e-2);
    }

    @Test
    void job15Ponder() {
        ResourceLocation tagId = RegionalDeposits.id("deposit_mining");
        // The mod's Ponder plugin must be registered, and its tag must be titled, indexed, shown
        // with the drill rig item and hold nine components.
        assertTrue(PonderIndex.plugins().stream().anyMatch(p -> p instanceof RDPonderPlugin));
        var tag = PonderIndex.tag(tagId);
        assertEquals("Deposit Mining", tag.getTitle());
        assertTrue(tag.isInIndex());
        assertSame(ModContent.DRILL_RIG.get(), tag.getItem());
        assertEquals(9, PonderIndex.tagComponents(tagId).size());

        List<String> played = new ArrayList<>();
        // Each storyboard must belong to this tag alone and is played on a 7 by 7 by 7 scene.
        for (var board : PonderIndex.storyBoards()) {
            assertEquals(List.of(tagId), board.tags());
            SceneBuilder scene = PonderIndex.play(board, new SceneBuildingUtil(7, 7, 7));
            // The scene id must match the schematic's path.
            assertEquals(board.schematic().getPath(), scene.getId());
            List<TextElementBuilder> texts = scene.texts();
            assertTrue(texts.size() >= 5);
            assertTrue(texts.stream().anyMatch(TextElementBuilder::isKeyFrame));
            // The scene must run at least 70 ticks past the tick of its last text.
            assertTrue(scene.getTicks() >= texts.get(texts.size() - 1).getTick() + 70, "played to its end");
            played.add(scene.getId());
        }
        // The boards are expected to play in this order.
        assertEquals(List.of("deposit_node", "derrick_base", "derrick_output"), played);
    }
}
