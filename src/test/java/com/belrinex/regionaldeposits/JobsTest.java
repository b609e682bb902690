/*
 * Each test builds an overworld through Host, usually with Host.SEED, drives it with right-clicks,
 * block placement and server ticks, and asserts on what players, blocks, saved data and registries
 * show afterwards. Positions come from RIG, a derrick centre inside chunk (0, 0), and from node(),
 * which asks DepositNodes where the seed put the node of cell (-1, 0). Config values are global
 * and some tests change them, so resetConfig restores every default after each test.
 */
package com.belrinex.regionaldeposits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrinex.regionaldeposits.deposit.DepositInfo;
import com.belrinex.regionaldeposits.deposit.DepositNodeBlock;
import com.belrinex.regionaldeposits.deposit.DepositNodes;
import com.belrinex.regionaldeposits.deposit.DepositSavedData;
import com.belrinex.regionaldeposits.deposit.OreType;
import com.belrinex.regionaldeposits.item.SeismicSurveyorItem;
import com.belrinex.regionaldeposits.machine.DeckMember;
import com.belrinex.regionaldeposits.machine.DerrickStructure;
import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.FluidPortBlockEntity;
import com.belrinex.regionaldeposits.machine.OutputPortBlockEntity;
import com.simibubi.create.api.stress.BlockStressValues;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test for each job of the mod, started the way the host starts it. */
class JobsTest {
    /**
     * The ring around this centre spans x and z 7 to 9, all inside chunk (0, 0), which is the
     * chunk the running-rig test expects to stay forced.
     */
    private static final BlockPos RIG = new BlockPos(8, 64, 8);

    @AfterEach
    void resetConfig() {
        // Without this, a changed value such as STRESS_PER_RPM or DETECTOR_ITEMS would carry into
        // whichever test runs next.
        Host.resetConfig();
    }

    private static BlockPos node() {
        // The node's column is derived from the seed rather than written out, so the worldgen,
        // surveyor and detector tests all refer to the same block.
        return DepositNodes.nodeInCell(Host.SEED, -1, 0);
    }

    private static String lastActionbar(ServerPlayer player) {
        // Takes the newest actionbar message; with none sent, the index is -1 and the list lookup
        // throws.
        return player.actionbarMessages().get(player.actionbarMessages().size() - 1).getString();
    }

    private static String chat(ServerPlayer player) {
        // Joins every chat line with newlines so a report spread over several messages can be
        // checked with contains or startsWith.
        return String.join("\n", player.chatMessages().stream().map(Component::getString).toList());
    }

    /**
     * Checks what mod load wires up: the COMMON config is the same Config.SPEC object, the rig
     * block and node feature sit under the mod's ids, and the creative tab shows one entry per
     * registered item.
     */
    @Test
    void loadRegistersContentConfigCapabilitiesTicketsAndStress() {
        ServerLevel level = Host.overworld(Host.SEED);
        assertSame(Config.SPEC, ModLoader.load(Dist.CLIENT).container(RegionalDeposits.MODID).getConfig(ModConfig.Type.COMMON));
        assertSame(ModContent.DRILL_RIG.get(), BuiltInRegistries.BLOCK.get(RegionalDeposits.id("drill_rig")));
        assertSame(ModContent.DEPOSIT_NODE_FEATURE.get(), BuiltInRegistries.FEATURE.get(RegionalDeposits.id("deposit_node")));
        CreativeModeTab tab = ModContent.TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(ModContent.ITEMS.getEntries().size(), tab.getDisplayItems().size());
        assertEquals("Create: Regional Deposits", tab.getDisplayName().getString());

        Config.STRESS_PER_RPM.set(300.0);
        // The stress impact is read from the config when asked, so the value 300 is reported
        // straight away without any reload.
        assertEquals(300.0, BlockStressValues.IMPACTS.get(ModContent.KINETIC_INPUT.get()).getAsDouble());

        Host.set(level, RIG, ModContent.OUTPUT_PORT.get());
        // The item capability is present on a lone Output Port, before any derrick surrounds it.
        assertNotNull(level.getCapability(Capabilities.ItemHandler.BLOCK, RIG, Direction.UP));
        Host.derrick(level, RIG, 2);
        // One tick lets the complete derrick take its chunk tickets, nine in all.
        Host.tick(level, 1);
        assertEquals(9, level.getForcedChunks().size());
    }

    @Test
    void configHasItsSectionsAndParsesDefaultOreTypes() {
        // Each path is section then key, so moving a value to another section or renaming it
        // breaks these checks.
        assertEquals(List.of("worldgen", "cellSize"), Config.CELL_SIZE.getPath());
        assertEquals(List.of("nodes", "oreTypes"), Config.ORE_TYPES.getPath());
        assertEquals(List.of("derrick", "stressImpactPerRpm"), Config.STRESS_PER_RPM.getPath());
        assertEquals(List.of("prospecting", "detectorItems"), Config.DETECTOR_ITEMS.getPath());
        // The whole list is compared, so the parsed default order matters, not just which types
        // exist.
        assertEquals(List.of("iron", "copper", "zinc", "gold"), OreType.all().stream().map(OreType::name).toList());
        // The output item is looked up in the item registry by id, so the very same instance must
        // come back.
        assertSame(BuiltInRegistries.ITEM.get(ResourceLocation.parse("create:crushed_raw_iron")),
                OreType.byName("iron").outputItem());
    }

    /**
     * Generation puts the node on bedrock, with a blackstone or gilded blackstone plinth above it
     * and a magma block at Y 63 in the same column.
     */
    @Test
    void newChunkGetsItsCellsNodeOnTheBedrockWithPlinthAndMarker() {
        ServerLevel level = Host.overworld(Host.SEED);
        BlockPos node = node();
        // findNodeY scans Y -64 to 320 of one column for the node block; the Y found must equal
        // what nodeY computes for that column.
        int y = DepositNodes.findNodeY(level, -64, 320, node.getX(), node.getZ(), ModContent.DEPOSIT_NODE.get());
        assertEquals(DepositNodes.nodeY(level, -64, 320, node.getX(), node.getZ()), y);
        assertTrue(level.getBlockState(new BlockPos(node.getX(), y - 1, node.getZ())).is(Blocks.BEDROCK));
        BlockPos at = new BlockPos(node.getX(), y, node.getZ());
        // The ORE block state is set from the ore type rolled at the node's own position.
        assertEquals(DepositNodeBlock.Ore.of(DepositNodes.rollStats(Host.SEED, at).oreType()),
                level.getBlockState(at).getValue(DepositNodeBlock.ORE));
        BlockState plinth = level.getBlockState(at.above());
        assertTrue(plinth.is(Blocks.BLACKSTONE) || plinth.is(Blocks.GILDED_BLACKSTONE));
        assertTrue(level.getBlockState(new BlockPos(node.getX(), 63, node.getZ())).is(Blocks.MAGMA_BLOCK));
        // Another chunk of the same cell holds no node, and generating it leaves the (mined) node alone.
        Host.set(level, at, Blocks.STONE);
        // The column at the cell index times the cell size holds no node, and Integer.MIN_VALUE is
        // what findNodeY returns for that empty column.
        int cellCorner = DepositNodes.cellOf(node.getX()) * Config.CELL_SIZE.get();
        assertEquals(Integer.MIN_VALUE, DepositNodes.findNodeY(level, -64, 320, cellCorner, node.getZ(), ModContent.DEPOSIT_NODE.get()));
        // The node that was replaced by stone stays stone, so looking at other columns of the cell
        // does not put it back.
        assertTrue(level.getBlockState(at).is(Blocks.STONE));
    }

    @Test
    void nodeReservesAreRolledPerColumnAndSavedWithWhatWasConsumed() {
        ServerLevel level = Host.overworld(Host.SEED);
        MinecraftServer server = level.getServer();
        BlockPos pos = node();
        DepositInfo info = DepositSavedData.get(level).getOrCreate(level, pos);
        // Stats are rolled per column: rolling seven blocks above the node gives the same
        // maxReserve as the saved entry.
        assertEquals(DepositNodes.rollStats(Host.SEED, pos.above(7)).maxReserve(), info.maxReserve());
        assertTrue(info.maxReserve() >= Config.RESERVE_MIN.get() && info.maxReserve() <= Config.MOTHERLODE_MAX.get());
        assertTrue(info.purity() >= 0.6F && info.purity() <= 1F);
        // Consumes 1234, then saveAll writes the saved data so the second server below can read
        // it.
        DepositSavedData.get(level).consume(info, 1234);
        server.saveAll();

        // A server built from the first one's saves reloads the data; asking three blocks below
        // the node still hits the same column, so remaining is maxReserve minus 1234.
        ServerLevel reloaded = new MinecraftServer(server.saves()).createLevel(Level.OVERWORLD, Host.SEED);
        DepositInfo loaded = DepositSavedData.get(reloaded).getOrCreate(reloaded, pos.below(3));
        assertEquals(info.maxReserve() - 1234, loaded.remaining());
        assertEquals(info.oreType(), loaded.oreType());
    }

    @Test
    void surveyorReportsSignalThenOreOnTopAndStaysQuietElsewhere() {
        ServerLevel level = Host.overworld(Host.SEED);
        Item surveyor = ModContent.SEISMIC_SURVEYOR.get();
        ServerPlayer player = Host.player(level, 0.5, 0.5, new ItemStack(surveyor));
        Host.use(player);
        // Node at (-184, 776): about 800 blocks south-west of a player who looks south, so ahead.
        assertEquals("Deposit node about 800 blocks away, ahead (South)", lastActionbar(player));
        assertTrue(player.getCooldowns().isOnCooldown(surveyor));
        float farPitch = player.sounds().get(0).pitch();
        // Pitch falls linearly over the 1,500-block range: 0.6 + 1.4 × (1 − 797 / 1500) ≈ 1.26 for
        // the 797 blocks reported as about 800, rising to 2.0 at zero distance.
        assertEquals(0.6F + 1.4F * (1F - 797F / 1500F), farPitch, 0.01F);

        Host.use(player);
        // The second use lands on the cooldown, so no new message appears and the count stays at
        // 1.
        assertEquals(1, player.actionbarMessages().size());
        // Ticking SeismicSurveyorItem.COOLDOWN times clears the cooldown before the next use.
        Host.tick(level, SeismicSurveyorItem.COOLDOWN);
        BlockPos node = node();
        // One block east of the node's column, the node counts as below the player.
        player.setPos(node.getX() + 1.5, 64, node.getZ() + 0.5);
        Host.use(player);
        int y = DepositNodes.predictNodeY(level, node.getX(), node.getZ());
        String ore = OreType.displayName(DepositNodes.rollStats(Host.SEED, node).oreType()).getString();
        assertEquals("Deposit node below you: " + ore + " at Y " + y, lastActionbar(player));
        // At near-zero distance the pitch formula gives almost 2.0, hence the bound above 1.9.
        assertTrue(player.sounds().get(1).pitch() > 1.9F);

        // Seed 2 puts no node within the surveyor's range of the origin.
        ServerPlayer far = Host.player(new MinecraftServer().createLevel(Level.OVERWORLD, 2), 0, 0, new ItemStack(surveyor));
        Host.use(far);
        assertEquals("No deposit node within 1,500 blocks", lastActionbar(far));
        // In the Nether the surveyor only answers that nodes belong to the Overworld.
        ServerPlayer nether = Host.player(new MinecraftServer().createLevel(Level.NETHER, Host.SEED), 0, 0, new ItemStack(surveyor));
        Host.use(nether);
        assertEquals("Deposit nodes are only found in the Overworld", lastActionbar(nether));
    }

    @Test
    void detectorItemGivesRoughBandNextTickAndWritesAMissingNode() {
        // Makes sticks detector items for this test only; resetConfig restores the list
        // afterwards.
        Config.DETECTOR_ITEMS.set(List.of("minecraft:stick"));
        ServerLevel level = Host.overworld(Host.SEED);
        BlockPos node = node();
        int y = DepositNodes.findNodeY(level, -64, 320, node.getX(), node.getZ(), ModContent.DEPOSIT_NODE.get());
        // A column generated before the mod: the node is not there.
        Host.set(level, new BlockPos(node.getX(), y, node.getZ()), Blocks.STONE);
        // The player stands 99 blocks north of the node's column, inside the nearest distance
        // band.
        ServerPlayer player = Host.player(level, node.getX() + 0.5, node.getZ() - 99.5, new ItemStack(Items.STICK));
        Host.use(player);
        // The detector's answer is deferred: nothing appears during the use itself, only after the
        // next tick.
        assertTrue(player.actionbarMessages().isEmpty());
        Host.tick(level, 1);
        assertEquals("Deposit node under 250 blocks away, ahead", lastActionbar(player));
        // Detecting the node wrote it back at the same Y it had before it was replaced with stone.
        assertEquals(y, DepositNodes.findNodeY(level, -64, 320, node.getX(), node.getZ(), ModContent.DEPOSIT_NODE.get()));

        ServerLevel fresh = Host.overworld(Host.SEED);
        // At 400 blocks south, the node falls in the 250 to 500 band and lies behind the player.
        ServerPlayer other = Host.player(fresh, node.getX() + 0.5, node.getZ() + 400.5, new ItemStack(Items.STICK));
        Host.use(other);
        Host.tick(fresh, 1);
        assertEquals("Deposit node between 250 and 500 blocks away, behind", lastActionbar(other));
        // This answer came without loading the node's chunk.
        assertFalse(fresh.isLoaded(node));
    }

    @Test
    void derrickPlacedBlockByBlockValidatesAndConnectsItsDeck() {
        ServerLevel level = Host.overworld(Host.SEED);
        // The player stands north of the ring, and each placed block takes its facing from where
        // this player looks.
        ServerPlayer player = Host.player(level, 8.5, 2.5, ItemStack.EMPTY);
        // The rig goes first, then the controller, Kinetic Input and Output Port; every later ring
        // position gets a casing because i is past the end of items.
        BlockPos[] ring = {RIG, RIG.offset(-1, 0, -1), RIG.north(), RIG.west(), RIG.offset(1, 0, -1), RIG.east(),
                RIG.offset(-1, 0, 1), RIG.south(), RIG.offset(1, 0, 1)};
        Item[] items = {ModContent.DRILL_RIG_ITEM.get(), ModContent.DERRICK_CONTROLLER_ITEM.get(),
                ModContent.KINETIC_INPUT_ITEM.get(), ModContent.OUTPUT_PORT_ITEM.get()};
        for (int i = 0; i < ring.length; i++) {
            player.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(i < items.length ? items[i] : ModContent.NETHERITE_CASING_ITEM.get()));
            // Each block is placed by clicking the top of the block below its position.
            Host.useOn(player, ring[i].below());
        }
        DerrickStructure.Result result = DerrickStructure.validate(level, RIG);
        assertTrue(result.valid());
        // validate reports exactly one input and one output, at the spots where those items went.
        assertEquals(List.of(RIG.north()), result.inputs());
        assertEquals(List.of(RIG.west()), result.outputs());
        // Placed before its southern neighbour: that side was connected by the neighbour update.
        BlockState corner = level.getBlockState(RIG.offset(1, 0, -1));
        // Worked case for the north-east corner (9, 64, 7): west is the Kinetic Input placed
        // earlier, south is RIG.east() placed next, and north and east lie outside the ring,
        // giving false, false, true, true.
        assertEquals(List.of(false, false, true, true), List.of(corner.getValue(DeckMember.NORTH),
                corner.getValue(DeckMember.EAST), corner.getValue(DeckMember.SOUTH), corner.getValue(DeckMember.WEST)));
    }

    @Test
    void poweredRigUnfoldsBoresToTheNodeExtractsOreAndFoldsWhenPowerStops() {
        ServerLevel level = Host.overworld(Host.SEED);
        // With nodeDepth 3 the node sits at RIG.below(4), under three blocks of shaft.
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 3);
        Host.power(level, RIG, 128);
        Host.tick(level, 100);
        // After 100 ticks the rig is more than half but not fully unfolded, and it has not bored
        // yet.
        assertTrue(rig.unfold(1F) > 0.5F && rig.unfold(1F) < 1F);
        assertEquals(0, rig.depth());
        Host.tick(level, 100);
        // By 200 ticks it has bored all three blocks down to the node.
        assertEquals(3, rig.depth());
        for (int i = 1; i <= 3; i++) assertTrue(level.getBlockState(RIG.below(i)).is(ModContent.BORE_SHAFT.get()));

        Host.tick(level, 100);
        BlockPos nodePos = RIG.below(4);
        DepositInfo info = DepositSavedData.get(level).getOrCreate(level, nodePos);
        Item ore = OreType.byName(info.oreType()).outputItem();
        // Ore is counted in the Output Port west of the rig, as the item mapped from the node's
        // ore type.
        int made = Host.count(level, RIG.west(), ore);
        assertTrue(made > 0);
        assertEquals(info.maxReserve() - made, info.remaining());
        // Bit wear matches one point per bored block plus one per ore item: 3 + made.
        assertEquals(3 + made, rig.bit().getDamageValue());
        assertEquals(DrillRigBlockEntity.MODE_RUNNING, rig.mode());
        // Chunk (0, 0), which holds the rig, stays forced while the rig runs.
        assertTrue(level.getForcedChunks().contains(ChunkPos.asLong(0, 0)));

        // At 64 rpm the rig drops to idle and folds back by 1/160 per tick, so after 20 ticks
        // unfold is 1 − 20/160 = 0.875.
        Host.power(level, RIG, 64);
        Host.tick(level, 20);
        assertEquals(DrillRigBlockEntity.MODE_IDLE, rig.mode());
        assertEquals(1F - 20F / 160F, rig.unfold(1F), 1e-4F);
        // Full speed again, but the network is overstressed: the rig keeps folding.
        Host.power(level, RIG, 128).updateFromNetwork(1024F, 65_536F, 2);
        Host.tick(level, 20);
        assertEquals(1F - 40F / 160F, rig.unfold(1F), 1e-4F);
    }

    @Test
    void outputPortPushesIntoStorageAndIsExtractOnlyAndCoolantPortTakesOnlyWater() {
        ServerLevel level = Host.overworld(Host.SEED);
        // Node depth 0 puts the node right under the rig; the chest two blocks west touches the
        // Output Port.
        Host.derrick(level, RIG, 0);
        Host.set(level, RIG.offset(-2, 0, 0), Blocks.CHEST);
        OutputPortBlockEntity port = (OutputPortBlockEntity) level.getBlockEntity(RIG.west());
        port.inventory().setStackInSlot(0, new ItemStack(Items.DIAMOND, 40));
        // Eight ticks move 32 of the 40 diamonds into the chest, leaving 8 in slot 0 for the
        // extraction check below.
        Host.tick(level, 8);
        assertEquals(32, ((ChestBlockEntity) level.getBlockEntity(RIG.offset(-2, 0, 0))).items().getStackInSlot(0).getCount());

        IItemHandler outside = level.getCapability(Capabilities.ItemHandler.BLOCK, RIG.west(), Direction.UP);
        // From outside, the port accepts nothing, so all 5 diamonds come back.
        assertEquals(5, outside.insertItem(1, new ItemStack(Items.DIAMOND, 5), false).getCount());
        assertEquals(8, outside.extractItem(0, 64, false).getCount());
        // The port has 18 slots, indices 0 to 17.
        assertEquals(18, outside.getSlots());

        IFluidHandler tank = level.getCapability(Capabilities.FluidHandler.BLOCK, RIG.offset(-1, 0, 1), Direction.UP);
        // The Coolant Port refuses lava outright and fills water only up to
        // FluidPortBlockEntity.CAPACITY, out of the 20,000 offered.
        assertEquals(0, tank.fill(new FluidStack(Fluids.LAVA, 1000), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(FluidPortBlockEntity.CAPACITY, tank.fill(new FluidStack(Fluids.WATER, 20_000), IFluidHandler.FluidAction.EXECUTE));
    }

    @Test
    void controllerInstallsTheBitReportsAndHandsItBack() {
        ServerLevel level = Host.overworld(Host.SEED);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 2);
        // Removes the bit that Host.derrick installed, so the controller's install path runs.
        rig.setBit(ItemStack.EMPTY);
        BlockPos controller = RIG.offset(-1, 0, -1);
        ServerPlayer player = Host.player(level, 6.5, 6.5, new ItemStack(ModContent.NETHERITE_DRILL_BIT.get()));
        // Clicking the controller with a bit moves one into the rig's empty slot and shrinks the
        // held stack to nothing.
        Host.useOn(player, controller);
        assertTrue(rig.bit().is(ModContent.NETHERITE_DRILL_BIT.get()));
        assertTrue(player.getMainHandItem().isEmpty());

        // With an empty hand and no sneaking, the click sends the rig report to chat; a fresh bit
        // reports 100,000 uses left.
        Host.useOn(player, controller);
        assertTrue(chat(player).contains("Drill bit: 100,000 uses left (100.0%)"));
        // Clearing chat makes the next check see only the report from clicking the rig itself.
        player.chatMessages().clear();
        Host.useOn(player, RIG);
        assertTrue(chat(player).startsWith("Derrick Drill Rig Report"));

        // Sneaking with an empty hand takes the bit back into the main hand.
        player.setShiftKeyDown(true);
        Host.useOn(player, controller);
        assertTrue(player.getMainHandItem().is(ModContent.NETHERITE_DRILL_BIT.get()));
        assertTrue(rig.bit().isEmpty());

        // The controller also exposes an item handler: the bit goes in whole, extraction returns
        // nothing, and the rig holds the bit again.
        IItemHandler funnel = level.getCapability(Capabilities.ItemHandler.BLOCK, controller, Direction.UP);
        assertTrue(funnel.insertItem(0, player.getMainHandItem(), false).isEmpty());
        assertTrue(funnel.extractItem(0, 1, false).isEmpty());
        assertFalse(rig.bit().isEmpty());
    }

    @Test
    void breakingTheRigDropsItsBitAndReleasesChunksAndThePortDropsItsContents() {
        ServerLevel level = Host.overworld(Host.SEED);
        Host.derrick(level, RIG, 2);
        // A tick is needed before any chunk is forced.
        Host.tick(level, 1);
        assertFalse(level.getForcedChunks().isEmpty());
        ((OutputPortBlockEntity) level.getBlockEntity(RIG.west())).inventory().setStackInSlot(3, new ItemStack(Items.DIAMOND, 7));
        // Removing the rig releases every forced chunk.
        level.removeBlock(RIG, false);
        assertTrue(level.getForcedChunks().isEmpty());
        level.removeBlock(RIG.west(), false);
        List<ItemStack> drops = level.droppedItems();
        // There are two drops, in removal order: the rig's bit, then the 7 diamonds from the
        // port's slot 3.
        assertEquals(2, drops.size());
        assertTrue(drops.get(0).is(ModContent.NETHERITE_DRILL_BIT.get()));
        assertEquals(7, drops.get(1).getCount());
    }

    @Test
    void drillBitLasts100000UsesIsNotEnchantableAndShowsUsesLeft() {
        Host.overworld(Host.SEED);
        ItemStack bit = new ItemStack(ModContent.NETHERITE_DRILL_BIT.get());
        assertEquals(100_000, bit.getMaxDamage());
        assertFalse(bit.getItem().isEnchantable(bit));
        // 250 damage out of 100,000 leaves 99,750 uses, shown as the first tooltip line with a
        // thousands separator.
        bit.setDamageValue(250);
        List<Component> tooltip = new ArrayList<>();
        bit.getItem().appendHoverText(bit, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("99,750 uses left", tooltip.get(0).getString());
    }

    @Test
    void rigAndPortsSaveAndLoadAndTheRigSyncsItsAnimationToTheClient() {
        ServerLevel level = Host.overworld(Host.SEED);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 2);
        Host.power(level, RIG, 128);
        // After 40 powered ticks the rig is part-way through unfolding, so the saved unfold value
        // is a meaningful one to compare.
        Host.tick(level, 40);
        // A new block entity loaded from the saved tag must restore the same unfold value and the
        // installed bit.
        DrillRigBlockEntity copy = new DrillRigBlockEntity(RIG, rig.getBlockState());
        copy.loadWithComponents(rig.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(rig.unfold(1F), copy.unfold(1F));
        assertTrue(copy.bit().is(ModContent.NETHERITE_DRILL_BIT.get()));

        OutputPortBlockEntity port = (OutputPortBlockEntity) level.getBlockEntity(RIG.west());
        // Slot 17, the last of 18, shows that saving covers the whole inventory.
        port.inventory().setStackInSlot(17, new ItemStack(Items.DIAMOND, 9));
        OutputPortBlockEntity portCopy = new OutputPortBlockEntity(RIG.west(), port.getBlockState());
        portCopy.loadWithComponents(port.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(9, portCopy.inventory().getStackInSlot(17).getCount());
        FluidPortBlockEntity coolant = (FluidPortBlockEntity) level.getBlockEntity(RIG.offset(-1, 0, 1));
        coolant.tank().fill(new FluidStack(Fluids.WATER, 700), IFluidHandler.FluidAction.EXECUTE);
        FluidPortBlockEntity coolantCopy = new FluidPortBlockEntity(coolant.getBlockPos(), coolant.getBlockState());
        coolantCopy.loadWithComponents(coolant.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(700, coolantCopy.tank().getFluidAmount());

        // Packets for the rig's position are kept in send order, so the last one holds the newest
        // state.
        List<ClientboundBlockEntityDataPacket> sent = level.sentPackets().stream().filter(p -> p.getPos().equals(RIG)).toList();
        DrillRigBlockEntity client = new DrillRigBlockEntity(RIG, rig.getBlockState());
        // From that tag the client copy learns target depth 2, matching nodeDepth, and a started
        // unfold, while the tag carries no Bit entry.
        client.handleUpdateTag(sent.get(sent.size() - 1).getTag(), level.registryAccess());
        assertEquals(2, client.target());
        assertTrue(client.unfold(1F) > 0F);
        assertFalse(sent.get(sent.size() - 1).getTag().contains("Bit"));
    }
}
