/*
 * Tests that hold the mod's rules against a simulated world built through Host, covering config
 * parsing and world generation as well as the derrick's running behaviour and saved data. Most
 * tests start from Host.overworld with the fixed Host.SEED, so node placement and stat rolls
 * repeat from run to run. Tests change static Config values freely and rely on the reset after
 * each test to undo them. Machine tests follow one order: build the derrick around RIG, unfold the
 * rig, power it and tick the level. They then read either the rig's chat report or the item count
 * at its output port.
 */
package com.belrinex.regionaldeposits;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrinex.regionaldeposits.compat.ProspectingHandler;
import com.belrinex.regionaldeposits.deposit.DepositInfo;
import com.belrinex.regionaldeposits.deposit.DepositNodeBlock;
import com.belrinex.regionaldeposits.deposit.DepositNodes;
import com.belrinex.regionaldeposits.deposit.DepositSavedData;
import com.belrinex.regionaldeposits.deposit.OreType;
import com.belrinex.regionaldeposits.machine.DerrickStructure;
import com.belrinex.regionaldeposits.machine.DrillRigBlockEntity;
import com.belrinex.regionaldeposits.machine.FluidPortBlockEntity;
import com.belrinex.regionaldeposits.machine.OutputPortBlockEntity;
import com.belrinex.regionaldeposits.machine.RigGeometry;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest {
    /**
     * Rig position shared by the machine tests; the derrick base is built around it, so the output
     * port sits at RIG.west() and the coolant port at RIG.offset(-1, 0, 1).
     */
    private static final BlockPos RIG = new BlockPos(8, 64, 8);

    /**
     * Every test edits static Config values, so they are reset after each one to keep one test's
     * settings from leaking into the next.
     */
    @AfterEach
    void resetConfig() {
        Host.resetConfig();
    }

    /**
     * Captures the rig's status text: a fresh player at 0, 0 receives sendReport, and its chat
     * lines are joined with newlines so callers can search the whole report with contains.
     */
    private static String report(DrillRigBlockEntity rig) {
        ServerPlayer player = Host.player((ServerLevel) rig.getLevel(), 0, 0, ItemStack.EMPTY);
        rig.sendReport(player);
        return String.join("\n", player.chatMessages().stream().map(Component::getString).toList());
    }

    /**
     * Builds the rate line as the report is expected to print it; Locale.ROOT keeps the decimal
     * point a dot whatever the default locale, so 3.2 becomes "Rate: 3.20 ore/s".
     */
    private static String rate(double rate) {
        return "Rate: " + String.format(Locale.ROOT, "%.2f", rate) + " ore/s";
    }

    @Test
    void oreTypesDropBadLinesAndDisabledOresAndShareTheLastCustomSlot() {
        Host.overworld(Host.SEED);
        // Each rejected line breaks a different rule: too few fields, an invalid item id, a
        // negative, non-numeric or zero weight, a colour that is not hex, or one of only three
        // digits; " Tin " shows that names are trimmed and lowercased.
        Config.ORE_TYPES.set(List.of("iron|create:crushed_raw_iron|40", "a|b", "bad|not an id|5",
                "neg|minecraft:diamond|-1", "nan|minecraft:diamond|x", "hue|minecraft:diamond|5|#GG0000",
                "short|minecraft:diamond|5|F80", "off|minecraft:diamond|0", " Tin |minecraft:diamond|5|#B9C6CF",
                "c2|minecraft:diamond|1|0x00ff00", "c3|minecraft:diamond|1|112233", "c4|minecraft:diamond|1",
                "c5|minecraft:diamond|1", "c6|minecraft:diamond|1", "c7|minecraft:diamond|1",
                "c8|minecraft:diamond|1|#010203", "c9|minecraft:diamond|1|#040506"));
        // The surviving types keep their order from the config.
        assertEquals(List.of("iron", "tin", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9"),
                OreType.all().stream().map(OreType::name).toList());
        // A missing colour gives white, and "#", "0x" and bare six-digit hex all parse.
        assertEquals(List.of(0xFFFFFF, 0xB9C6CF, 0x00FF00, 0x112233, 0xFFFFFF),
                OreType.all().subList(0, 5).stream().map(OreType::color).toList());
        // Custom slots are counted from 0 in config order, starting with tin; iron gets -1 and
        // takes no slot, and c8 and c9 both land in the last slot, 7.
        assertEquals(-1, OreType.customSlot("iron"));
        assertEquals(0, OreType.customSlot("tin"));
        assertEquals(7, OreType.customSlot("c8"));
        assertEquals(7, OreType.customSlot("c9"));
        // The shared slot keeps the colour of c8, the first type to claim it, not that of c9.
        assertEquals(0x010203, OreType.customColor(7));
        // Ore.of maps slot n to CUSTOM_(n+1) and matches built-in names without regard to case.
        assertEquals(DepositNodeBlock.Ore.CUSTOM_8, DepositNodeBlock.Ore.of("c9"));
        assertEquals(DepositNodeBlock.Ore.IRON, DepositNodeBlock.Ore.of("IRON"));
        assertEquals(DepositNodeBlock.Ore.CUSTOM_1, DepositNodeBlock.Ore.of("custom_2"));
        // Display names come from the item path, with the first letter capitalised and underscores
        // turned into spaces, while byName only finds the stored lowercase name.
        assertEquals("Raw tin", OreType.displayName("raw_tin").getString());
        assertNull(OreType.byName("Tin"));
    }

    @Test
    void cellPlacementAndStatsAreTheSameOnEveryDerivation() {
        Host.overworld(Host.SEED);
        // Cells -2 to 2 in row 1 must each give the same node, or none, on every call.
        for (int cx = -2; cx <= 2; cx++) {
            BlockPos node = DepositNodes.nodeInCell(Host.SEED, cx, 1);
            assertEquals(node, DepositNodes.nodeInCell(Host.SEED, cx, 1));
            // A cell may hold no node, and then there is nothing more to check.
            if (node == null) continue;
            // Moving 64 blocks either way from the node stays inside its cell, so nodes keep at
            // least that margin from the cell's x edges.
            assertEquals(cx, DepositNodes.cellOf(node.getX() - 64));
            assertEquals(cx, DepositNodes.cellOf(node.getX() + 64));
            // Stats roll from the node's column only: a position 20 blocks lower gives the same
            // ore, reserve and purity.
            DepositInfo a = DepositNodes.rollStats(Host.SEED, node);
            DepositInfo b = DepositNodes.rollStats(Host.SEED, node.below(20));
            assertEquals(List.of(a.oreType(), a.maxReserve(), a.purity()), List.of(b.oreType(), b.maxReserve(), b.purity()));
        }
        // cellOf floors rather than truncates, so x = -1 lies in cell -1, not cell 0.
        assertEquals(-1, DepositNodes.cellOf(-1));
        Config.NODE_CHANCE.set(0.0);
        assertNull(DepositNodes.nodeInCell(Host.SEED, -1, 0));

        // With the motherlode chance at 1 every roll is a motherlode, and its reserve is still
        // capped by MOTHERLODE_MAX; the zero-weight "off" entry is dropped, so tin is the only
        // possible pick.
        Config.MOTHERLODE_CHANCE.set(1.0);
        Config.ORE_TYPES.set(List.of("tin|minecraft:diamond|5", "off|minecraft:diamond|0"));
        DepositInfo lode = DepositNodes.rollStats(Host.SEED, RIG);
        assertTrue(lode.isMotherlode() && lode.maxReserve() <= Config.MOTHERLODE_MAX.get());
        assertEquals("tin", lode.oreType());
        // An empty ore list falls back to iron.
        Config.ORE_TYPES.set(List.of());
        assertEquals("iron", DepositNodes.rollStats(Host.SEED, RIG).oreType());
    }

    @Test
    void nodeYFindNodeYAndPredictionAgreeWithTheGeneratedGround() {
        ServerLevel level = Host.overworld(Host.SEED);
        // predictNodeY must match nodeY on each of 40 columns, spaced 37 blocks apart in x and 53
        // in z.
        for (int i = 0; i < 40; i++) {
            int x = 1000 + i * 37;
            int z = -3000 + i * 53;
            int predicted = DepositNodes.predictNodeY(level, x, z);
            assertEquals(predicted, DepositNodes.nodeY(level, -64, 320, x, z));
        }
        // The node generated in cell (-1, 0) must be found at the height predicted for its column.
        BlockPos node = DepositNodes.nodeInCell(Host.SEED, -1, 0);
        assertEquals(DepositNodes.predictNodeY(level, node.getX(), node.getZ()),
                DepositNodes.findNodeY(level, -64, 320, node.getX(), node.getZ(), ModContent.DEPOSIT_NODE.get()));

        // A column without a bedrock floor falls back to the configured depth, clamped into the world.
        for (int y = -64; y < -48; y++) Host.set(level, new BlockPos(RIG.getX(), y, RIG.getZ()), Blocks.STONE);
        assertEquals(-58, DepositNodes.nodeY(level, -64, 320, RIG.getX(), RIG.getZ()));
        // findNodeY gives Integer.MIN_VALUE while the column holds no node block, and gives the
        // node's y once one is placed.
        assertEquals(Integer.MIN_VALUE, DepositNodes.findNodeY(level, -64, 320, RIG.getX(), RIG.getZ(), ModContent.DEPOSIT_NODE.get()));
        Host.set(level, new BlockPos(RIG.getX(), -58, RIG.getZ()), ModContent.DEPOSIT_NODE.get());
        assertEquals(-58, DepositNodes.findNodeY(level, -64, 320, RIG.getX(), RIG.getZ(), ModContent.DEPOSIT_NODE.get()));
        // A configured depth far below the world clamps to -63, one above the bottom of -64 that
        // is passed in.
        Config.NODE_Y.set(-2000);
        assertEquals(-63, DepositNodes.nodeY(level, -64, 320, RIG.getX(), RIG.getZ()));
    }

    @Test
    void derrickStructureNamesEachProblem() {
        ServerLevel level = Host.overworld(Host.SEED);
        // Before anything is built, the first part reported missing is the corner at
        // RIG.offset(-1, 0, -1).
        assertEquals("Part of the base is not loaded at 7, 64, 7", DerrickStructure.validate(level, RIG).problem().getString());
        Host.derrick(level, RIG, 2);
        assertTrue(DerrickStructure.validate(level, RIG).valid());
        // Each swap breaks one rule at a time, and the restores show the layout: a controller at
        // offset (-1, 0, -1), a kinetic input elsewhere and the output port at RIG.west().
        Host.set(level, RIG.south(), Blocks.STONE);
        assertEquals("Not a derrick part at 8, 64, 9", DerrickStructure.validate(level, RIG).problem().getString());
        Host.set(level, RIG.south(), ModContent.DERRICK_CONTROLLER.get());
        // A second controller at RIG.south() makes two controllers.
        assertTrue(DerrickStructure.validate(level, RIG).problem().getString().endsWith("(found 2)"));
        Host.set(level, RIG.south(), ModContent.NETHERITE_CASING.get());
        Host.set(level, RIG.offset(-1, 0, -1), ModContent.NETHERITE_CASING.get());
        assertEquals("The base needs exactly one Derrick Controller (found 0)", DerrickStructure.validate(level, RIG).problem().getString());
        Host.set(level, RIG.offset(-1, 0, -1), ModContent.DERRICK_CONTROLLER.get());
        Host.set(level, RIG.south(), ModContent.KINETIC_INPUT.get());
        // A second kinetic input gives the same count message for that part.
        assertEquals("The base needs exactly one Derrick Kinetic Input (found 2)", DerrickStructure.validate(level, RIG).problem().getString());
        Host.set(level, RIG.south(), ModContent.NETHERITE_CASING.get());
        Host.set(level, RIG.west(), ModContent.NETHERITE_CASING.get());
        // Replacing the only output port leaves none, which has its own message.
        assertEquals("The base needs at least one Derrick Output Port", DerrickStructure.validate(level, RIG).problem().getString());
    }

    @Test
    void extractionRateScalesWithCappedSpeedPurityWaterAndDepletion() {
        ServerLevel level = Host.overworld(Host.SEED);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 0);
        Host.unfolded(rig);
        Host.power(level, RIG, 512);
        Host.tick(level, 1);
        DepositInfo info = DepositSavedData.get(level).getOrCreate(level, RIG.below());
        // Expected rate without water: the test's fixed factor times the node's purity, which the
        // later checks multiply by 1.25 with water and by 0.25 when the node is nearly empty.
        double dry = 4.0 * 2.0 * info.purity();
        assertTrue(report(rig).contains(rate(dry)));

        FluidPortBlockEntity coolant = (FluidPortBlockEntity) level.getBlockEntity(RIG.offset(-1, 0, 1));
        coolant.tank().fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        long before = info.remaining();
        Host.tick(level, 20);
        assertTrue(report(rig).contains(rate(dry * 1.25)));
        // Water drains at 25 mB per unit of reserve consumed in these 20 ticks, so 4 ore taken
        // leaves 900 mB.
        assertEquals(1000 - 25 * (before - info.remaining()), coolant.tank().getFluidAmount());

        coolant.tank().drain(1000, IFluidHandler.FluidAction.EXECUTE);
        // With a twentieth of the maximum reserve left, the rate is expected to fall to a quarter.
        DepositSavedData.get(level).consume(info, info.remaining() - info.maxReserve() / 20);
        Host.tick(level, 1);
        assertTrue(report(rig).contains(rate(dry * 0.25)));
        // An empty node reports Depleted instead of a rate.
        DepositSavedData.get(level).consume(info, info.remaining());
        Host.tick(level, 1);
        assertTrue(report(rig).contains("Status: Depleted"));
    }

    @Test
    void outletGraceAndTheBufferDecideWhetherOreMayFlow() {
        // The grace is 20 ticks, so each 40- and 20-tick wait below outlasts it.
        Config.OUTLET_GRACE.set(20);
        ServerLevel level = Host.overworld(Host.SEED);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 0);
        Host.unfolded(rig);
        Host.power(level, RIG, 128);
        // The item the rig yields comes from the ore type of the node straight under it.
        Item ore = OreType.byName(DepositSavedData.get(level).getOrCreate(level, RIG.below()).oreType()).outputItem();
        OutputPortBlockEntity port = (OutputPortBlockEntity) level.getBlockEntity(RIG.west());
        // 63 items is one below the buffer's 64.
        port.inventory().setStackInSlot(0, new ItemStack(ore, 63));
        // Below 64 the port primes its buffer; at 64, with nothing flowing out, the rig waits.
        Host.tick(level, 40);
        assertEquals(64, Host.count(level, RIG.west(), ore));
        assertTrue(report(rig).contains("Status: No outlet"));

        // Once one item leaves through the external handler, ore flows again and the count passes
        // 64.
        port.externalHandler().extractItem(0, 1, false);
        Host.tick(level, 20);
        int flowing = Host.count(level, RIG.west(), ore);
        assertTrue(flowing > 64);
        // With nothing taken out for another 20 ticks, the count stops rising.
        Host.tick(level, 20);
        assertEquals(flowing, Host.count(level, RIG.west(), ore));

        // A bit in the buffer is not pushed into the rig or controller next to the port.
        rig.setBit(ItemStack.EMPTY);
        port.inventory().setStackInSlot(17, new ItemStack(ModContent.NETHERITE_DRILL_BIT.get()));
        // pushOut must leave the bit in slot 17 where it is, rather than fitting it into the rig,
        // whose bit slot is empty.
        port.pushOut(level);
        assertTrue(rig.bit().isEmpty());
    }

    @Test
    void bitWearsOncePerBlockAndOreAndBreaksAtItsLimit() {
        ServerLevel level = Host.overworld(Host.SEED);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 1);
        Host.unfolded(rig);
        // The damage is set so that the wear from one bored block and its one ore breaks the bit,
        // as the test name says.
        rig.bit().setDamageValue(99_998);
        Host.power(level, RIG, 128);
        Host.tick(level, 60);
        // Drilling stops after one block: the bit broke with the break sound, one ore reached the
        // port, and the report asks for a bit.
        assertEquals(1, rig.depth());
        assertTrue(rig.bit().isEmpty());
        assertTrue(level.playedSounds().contains(SoundEvents.ITEM_BREAK));
        Item ore = OreType.byName(DepositSavedData.get(level).getOrCreate(level, RIG.below(2)).oreType()).outputItem();
        assertEquals(1, Host.count(level, RIG.west(), ore));
        assertTrue(report(rig).contains("Status: No drill bit"));
    }

    @Test
    void drillStopsAtBlocksItMayNotBore() {
        ServerLevel level = Host.overworld(Host.SEED);
        // With block replacement off, the first block under the rig, at y 63, holds the drill at
        // depth 0.
        Config.DRILL_REPLACES_BLOCKS.set(false);
        DrillRigBlockEntity rig = Host.derrick(level, RIG, 2);
        Host.unfolded(rig);
        Host.power(level, RIG, 128);
        Host.tick(level, 30);
        assertEquals(0, rig.depth());
        assertTrue(report(rig).contains("The drill is blocked at 8, 63, 8"));

        Config.DRILL_REPLACES_BLOCKS.set(true);
        // With replacement on, the drill bores one block and then stops at the bedrock placed at y
        // 62.
        Host.set(level, RIG.below(2), Blocks.BEDROCK);
        Host.tick(level, 30);
        assertEquals(1, rig.depth());
        assertTrue(report(rig).contains("The drill is blocked at 8, 62, 8"));
    }

    @Test
    void coolantPortDropsAnotherFluidOnLoadAndSavedNodesKeepTheLeastRemaining() {
        ServerLevel level = Host.overworld(Host.SEED);
        CompoundTag tank = new CompoundTag();
        // A tank tag holding 500 mB of lava, which the coolant port is expected to drop when it
        // loads.
        tank.put("Fluid", new FluidStack(Fluids.LAVA, 500).save(level.registryAccess()));
        CompoundTag tag = new CompoundTag();
        tag.put("Tank", tank);
        Host.set(level, RIG, ModContent.FLUID_PORT.get());
        FluidPortBlockEntity port = (FluidPortBlockEntity) level.getBlockEntity(RIG);
        port.loadWithComponents(tag, level.registryAccess());
        assertTrue(port.tank().isEmpty());

        ListTag nodes = new ListTag();
        // Three saved entries share RIG's x and z at y 50, 20 and 30; loading is expected to keep
        // the least remaining, 200, for that column.
        for (long left : new long[]{500, 200, 300}) {
            CompoundTag node = new CompoundTag();
            node.putString("Ore", "gold");
            node.putLong("Max", 1000);
            node.putLong("Left", left);
            node.putFloat("Purity", 0.5F);
            node.putLong("Pos", BlockPos.asLong(RIG.getX(), (int) left / 10, RIG.getZ()));
            nodes.add(node);
        }
        CompoundTag data = new CompoundTag();
        data.put("Nodes", nodes);
        CompoundTag file = new CompoundTag();
        file.put("data", data);
        Map<ResourceKey<Level>, Map<String, CompoundTag>> saves = new HashMap<>();
        saves.put(Level.OVERWORLD, new HashMap<>(Map.of("regionaldeposits_nodes", file)));
        // A new server given this save map loads "regionaldeposits_nodes" for the overworld.
        ServerLevel loaded = new MinecraftServer(saves).createLevel(Level.OVERWORLD, Host.SEED);
        assertEquals(200, DepositSavedData.get(loaded).getOrCreate(loaded, RIG).remaining());
    }

    @Test
    void relativeAndCompassDirectionsWrapAroundTheCircle() {
        ServerPlayer player = Host.player(Host.overworld(Host.SEED), 0, 0, ItemStack.EMPTY);
        // Offsets run clockwise from straight ahead for a player at yaw 0, who faces +z, so -x is
        // on the right.
        int[][] offsets = {{0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}, {1, 0}, {1, 1}};
        String[] eight = {"ahead", "ahead_right", "right", "behind_right", "behind", "behind_left", "left", "ahead_left"};
        for (int i = 0; i < offsets.length; i++) {
            assertEquals(eight[i], ProspectingHandler.relative(player, offsets[i][0], offsets[i][1], true));
        }
        // With the last argument false, a point far behind and one block to either side still
        // reads "behind", and +x alone reads "left".
        assertEquals("behind", ProspectingHandler.relative(player, 1, -100, false));
        assertEquals("behind", ProspectingHandler.relative(player, -1, -100, false));
        assertEquals("left", ProspectingHandler.relative(player, 1, 0, false));
        // Yaw 90 faces -x, so that side becomes "ahead".
        player.setYRot(90);
        assertEquals("ahead", ProspectingHandler.relative(player, -1, 0, false));

        String[] compass = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
        // Compass words take -z as north, and a point mostly north, such as (-1, -10), reads "n".
        int[][] around = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
        for (int i = 0; i < around.length; i++) {
            assertEquals(compass[i], ProspectingHandler.compass(around[i][0], around[i][1]));
        }
        assertEquals("n", ProspectingHandler.compass(-1, -10));
    }

    @Test
    void rigPiecesRollARoundedRemainderOverIntoAWholePiece() {
        // Whole-number and fine calls are expected to agree: 31.6 gives what 30 gives, and 20.4
        // gives what 20 gives.
        assertArrayEquals(new int[]{2, 0}, RigGeometry.pieces(30));
        assertArrayEquals(new int[]{1, 4}, RigGeometry.pieces(20));
        assertArrayEquals(new int[]{2, 0}, RigGeometry.finePieces(31.6));
        assertArrayEquals(new int[]{1, 4}, RigGeometry.finePieces(20.4));
    }
}
