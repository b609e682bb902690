/*
 * Defines the three storyboards that the Ponder plugin registers. Each one wraps Ponder's
 * SceneBuilder in Create's CreateSceneBuilder, sets up a base plate and camera, and then runs a
 * fixed script: reveal blocks, show text, outlines or input hints, then idle so the viewer can
 * read. In that script each idle follows its text and is usually about ten ticks longer than the
 * text's duration. Two helpers resolve the items shown in the hints from the item registry,
 * falling back to nothing or to a vanilla item when an id is not registered, so the scenes still
 * play when optional mods are absent.
 */
package com.belrinex.regionaldeposits.client.ponder;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.ModContent;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Ponder Storyboards.
 */
public final class RDPonderScenes {

    /**
     * Private constructor: only the static storyboard methods are used, so no instance is ever
     * created.
     */
    private RDPonderScenes() {
    }

    /**
     * Storyboard for the deposit_node scene. It reveals a 5-wide column of layers, cuts away one
     * corner to expose the node beneath the surface marker, and then walks through the ways of
     * detecting a node.
     */
    public static void node(SceneBuilder b, SceneBuildingUtil u) {
        CreateSceneBuilder s = new CreateSceneBuilder(b);
        s.title("deposit_node", "Finding Deposit Nodes");
        // A 5x5 base plate starting at 0,0, with the view scaled down to 0.6 and shifted down one
        // block so the five-high structure fits in frame.
        s.configureBasePlate(0, 0, 5);
        s.scaleSceneView(0.6f);
        s.setSceneOffsetY(-1);
        s.showBasePlate();
        s.idle(10);

        // Everything from y=1 upward is shown at once; the base plate occupies y=0.
        s.world().showSection(u.select().layersFrom(1), Direction.DOWN);
        s.idle(25);

        // Both points lie on the centre column x=2, z=2. nodeTop at y=5 is the surface marker and
        // nodeTile at y=1 is the bottom cell, just above the plate.
        BlockPos nodeTop = u.grid().at(2, 5, 2);
        BlockPos nodeTile = u.grid().at(2, 1, 2);

        // 1. The world
        s.overlay().showText(70)
                .text("Deposit Nodes are rare ore bodies: at most one in every 2048 x 2048 area of the Overworld")
                .pointAt(u.vector().topOf(u.grid().at(3, 5, 4))).placeNearTarget().attachKeyFrame();
        s.idle(80);

        // 2. The surface giveaway
        s.overlay().showText(70)
                .text("On the surface, a scorched patch of blackstone with a magma block in the middle marks one")
                .pointAt(u.vector().topOf(nodeTop)).placeNearTarget();
        s.idle(80);

        // cut away the corner in front of the centre column so the node below the magma block becomes visible
        s.world().hideSection(
                u.select().fromTo(0, 1, 0, 2, 5, 2)
                        .substract(u.select().fromTo(2, 1, 2, 2, 5, 2)),
                Direction.UP);
        s.idle(25);

        // The outline covers the same five-block column that was excluded from the cut, lasting 90
        // ticks to match the text that follows.
        s.overlay().showOutline(PonderPalette.OUTPUT, "column", u.select().fromTo(2, 1, 2, 2, 5, 2), 90);
        s.overlay().showText(90)
                .text("The node itself rests right on top of the bedrock, straight below the magma block")
                .pointAt(u.vector().blockSurface(nodeTile, Direction.WEST)).placeNearTarget().attachKeyFrame();
        s.idle(100);

        // 3. What it holds
        s.overlay().showText(70)
                .text("Each node holds 500,000 to 50 million ore of iron, gold, copper or zinc")
                .pointAt(u.vector().blockSurface(nodeTile, Direction.NORTH)).placeNearTarget();
        s.idle(80);

        // 4. The Seismic Surveyor and other detectors
        s.overlay().showControls(u.vector().topOf(nodeTop), Pointing.DOWN, 80).rightClick()
                .withItem(new ItemStack(ModContent.SEISMIC_SURVEYOR.get()));
        s.overlay().showText(80)
                .text("Right-click a Seismic Surveyor to sense the nearest node within 1,500 blocks. It shows the direction and a rough distance")
                .pointAt(u.vector().topOf(nodeTop)).placeNearTarget().attachKeyFrame();
        s.idle(90);

        s.overlay().showText(80)
                .text("Scan again as you move to follow the signal. Right above the node, it names the ore")
                .pointAt(u.vector().topOf(nodeTop)).placeNearTarget();
        s.idle(90);

        // May return EMPTY when no configured detector item is registered.
        ItemStack detectorItem = detector();
        InputElementBuilder pick = s.overlay().showControls(u.vector().topOf(nodeTop), Pointing.DOWN, 70).rightClick();
        // When the detector is empty, the click hint is still shown but without an item icon, so
        // the scene plays the same way without the optional mod.
        if (!detectorItem.isEmpty()) {
            pick.withItem(detectorItem);
        }
        s.overlay().showText(70)
                .text("A Netherite Prospecting Pick from Regional Ores also senses nodes, but only gives a rough distance and direction within 750 blocks")
                .pointAt(u.vector().topOf(nodeTop)).placeNearTarget().attachKeyFrame();
        s.idle(80);

        // 5. Next
        s.overlay().showText(70)
                .text("Once you've found a node, build the Derrick Drill Rig on the magma block")
                .pointAt(u.vector().topOf(nodeTop)).placeNearTarget();
        s.idle(80);
    }

    /**
     * Storyboard for the derrick_base scene. It places the 3x3 base one block at a time, fills the
     * remaining cells with casing, and then powers the kinetic input through a shaft that comes
     * from the north.
     */
    public static void base(SceneBuilder b, SceneBuildingUtil u) {
        CreateSceneBuilder s = new CreateSceneBuilder(b);
        s.title("derrick_base", "Building a Derrick Drill Rig");
        s.configureBasePlate(0, 0, 7);
        s.scaleSceneView(0.75f);
        s.showBasePlate();
        s.idle(10);

        // The base spans x 2..4 and z 2..4 at y=1, with the rig in the centre cell 3,3. The
        // controller, input, output and coolant sit in four of the eight outer cells.
        BlockPos rigC = u.grid().at(3, 1, 3);
        BlockPos ctrl = u.grid().at(2, 1, 2);
        BlockPos kin = u.grid().at(3, 1, 2);
        BlockPos out = u.grid().at(2, 1, 3);
        BlockPos cool = u.grid().at(2, 1, 4);

        // These are the four cells left over: x=4 with z 2..4, plus 3,4. Together with the five
        // blocks revealed one by one, they fill all nine cells of base.
        Selection casing = u.select().fromTo(4, 1, 2, 4, 1, 4)
                .add(u.select().position(3, 1, 4));
        Selection base = u.select().fromTo(2, 1, 2, 4, 1, 4);
        // A two-block shaft at x=3, z 0..1 that runs north into the input at 3,1,2.
        Selection shaft = u.select().fromTo(3, 1, 0, 3, 1, 1);

        // 1. The 3x3
        s.world().showSection(u.select().position(rigC), Direction.DOWN);
        s.idle(20);
        s.overlay().showText(80)
                .text("The Derrick Drill Rig is the centre of a 3x3 base. Build it straight above a Deposit Node")
                .pointAt(u.vector().blockSurface(rigC, Direction.WEST)).placeNearTarget().attachKeyFrame();
        s.idle(90);

        // 2. The controller
        s.world().showSection(u.select().position(ctrl), Direction.DOWN);
        s.idle(15);
        s.overlay().showText(80)
                .text("Next to it goes exactly one Derrick Controller. It holds the drill bit and reports the rig's status")
                .pointAt(u.vector().blockSurface(ctrl, Direction.NORTH)).placeNearTarget().attachKeyFrame();
        s.idle(90);

        // 3. The kinetic input
        s.world().showSection(u.select().position(kin), Direction.DOWN);
        s.idle(15);
        s.overlay().showText(80)
                .text("Exactly one Derrick Kinetic Input brings in rotation. Its shaft side faces outward")
                .pointAt(u.vector().blockSurface(kin, Direction.NORTH)).placeNearTarget().attachKeyFrame();
        s.idle(90);

        // 4. An output port
        s.world().showSection(u.select().position(out), Direction.DOWN);
        s.idle(15);
        s.overlay().showText(70)
                .text("At least one Derrick Output Port is needed. The crushed ore comes out here")
                .pointAt(u.vector().blockSurface(out, Direction.WEST)).placeNearTarget().attachKeyFrame();
        s.idle(80);

        // 5. The coolant port
        s.world().showSection(u.select().position(cool), Direction.DOWN);
        s.idle(15);
        s.overlay().showText(70)
                .text("A Derrick Coolant Port is optional. Water piped into it makes the rig faster")
                .pointAt(u.vector().blockSurface(cool, Direction.WEST)).placeNearTarget();
        s.idle(80);

        // 6. Casing
        s.world().showSection(casing, Direction.DOWN);
        s.idle(15);
        s.overlay().showOutline(PonderPalette.GREEN, "base", base, 90);
        s.overlay().showText(90)
                .text("Fill the rest of the 3x3 with Netherite Casing. The ports can go in any of the 8 outer cells")
                .pointAt(u.vector().topOf(u.grid().at(4, 1, 4))).placeNearTarget().attachKeyFrame();
        s.idle(100);

        // 7. Power
        s.world().showSection(shaft, Direction.DOWN);
        s.idle(15);
        // The speed is applied to the shaft and the input together, so every block from the edge
        // of the plate up to the input turns at 128.
        s.world().setKineticSpeed(shaft.copy().add(u.select().position(kin)), 128);
        s.effects().rotationSpeedIndicator(kin);
        s.overlay().showText(90)
                .text("Power the Kinetic Input with at least 128 RPM. At that speed the rig needs 65,536 SU")
                .colored(PonderPalette.MEDIUM)
                .pointAt(u.vector().blockSurface(kin, Direction.NORTH)).placeNearTarget().attachKeyFrame();
        s.idle(100);

        s.overlay().showText(90)
                .text("Once it turns, the derrick raises itself, drills down to the node and starts extracting")
                .pointAt(u.vector().of(3.5, 4.5, 3.5)).placeNearTarget();
        s.idle(100);
    }

    /**
     * Storyboard for the derrick_output scene. The full base and shaft are shown already built and
     * spinning, and the scene then covers installing and removing the bit, taking ore out of the
     * output port, coolant, and the status report.
     */
    public static void output(SceneBuilder b, SceneBuildingUtil u) {
        CreateSceneBuilder s = new CreateSceneBuilder(b);
        s.title("derrick_output", "Ore, coolant and drill bits");
        s.configureBasePlate(0, 0, 7);
        s.scaleSceneView(0.75f);
        s.showBasePlate();
        s.idle(10);

        BlockPos rigC = u.grid().at(3, 1, 3);
        BlockPos ctrl = u.grid().at(2, 1, 2);
        BlockPos out = u.grid().at(2, 1, 3);
        BlockPos coolant = u.grid().at(2, 1, 4);
        BlockPos belt = u.grid().at(1, 1, 3);
        Selection shaft = u.select().fromTo(3, 1, 0, 3, 1, 2);

        // Rig built and spinning
        s.world().showSection(u.select().fromTo(2, 1, 2, 4, 1, 4), Direction.DOWN);
        s.idle(10);
        s.world().showSection(u.select().fromTo(3, 1, 0, 3, 1, 1), Direction.DOWN);
        s.world().setKineticSpeed(shaft, 128);
        s.idle(20);

        // 1. The drill bit
        ItemStack bit = new ItemStack(ModContent.NETHERITE_DRILL_BIT.get());
        // The controller's north face is the anchor for the bit hints, and the status text at the
        // end also points here.
        Vec3 ctrlFace = u.vector().blockSurface(ctrl, Direction.NORTH);
        s.overlay().showControls(ctrlFace, Pointing.DOWN, 60).rightClick().withItem(bit);
        s.overlay().showText(80)
                .text("The rig won't drill without a Netherite Drill Bit. Right-click the Derrick Controller with one to install it")
                .pointAt(ctrlFace).placeNearTarget().attachKeyFrame();
        s.idle(90);

        s.overlay().showText(80)
                .text("Funnels can feed bits into the controller too. A bit lasts 100,000 uses: one per block bored and one per ore")
                .pointAt(ctrlFace).placeNearTarget();
        s.idle(90);

        // No withItem call is made here, so the hint shows an empty-hand sneak click.
        s.overlay().showControls(ctrlFace, Pointing.DOWN, 50).rightClick().whileSneaking();
        s.overlay().showText(60)
                .text("Sneak and right-click the controller with an empty hand to take the bit back out")
                .pointAt(ctrlFace).placeNearTarget();
        s.idle(70);

        // 2. The ore
        s.overlay().showOutline(PonderPalette.OUTPUT, "output", u.select().position(out), 70);
        s.overlay().showText(70)
                .text("Extracted ore arrives in the Output Ports as Create crushed raw ore")
                .pointAt(u.vector().blockSurface(out, Direction.WEST)).placeNearTarget().attachKeyFrame();
        s.idle(80);

        // 3. Keeping the ore flowing out
        s.world().showSection(u.select().position(belt), Direction.DOWN);
        s.idle(15);
        // Uses Create's crushed raw iron when that id is registered, and vanilla raw iron
        // otherwise.
        ItemStack rawOre = stack("create", "crushed_raw_iron", Items.RAW_IRON);
        // The drop point is at x=1.2, just above the cell at x=1 west of the output port, in line
        // with the port at z=3.5. The -0.08 x velocity throws the items west, away from the port,
        // and the three z velocities of 0, 0.03 and -0.03 spread them slightly apart.
        Vec3 dropSpot = u.vector().of(1.2, 1.5, 3.5);
        s.world().createItemEntity(dropSpot, u.vector().of(-0.08, 0.15, 0), rawOre);
        s.overlay().showText(80)
                .text("The rig only runs while ore flows out. Pull it with funnels, chutes or packagers, or put storage next to the port")
                .pointAt(u.vector().blockSurface(belt, Direction.WEST)).placeNearTarget();
        s.idle(20);
        s.world().createItemEntity(dropSpot, u.vector().of(-0.08, 0.15, 0.03), rawOre);
        s.idle(20);
        s.world().createItemEntity(dropSpot, u.vector().of(-0.08, 0.15, -0.03), rawOre);
        s.idle(50);

        // 4. Coolant
        s.world().showSection(u.select().fromTo(0, 1, 4, 1, 1, 4), Direction.DOWN);
        s.idle(15);
        s.overlay().showText(100)
                .text("Pipe water into the Coolant Port for extra speed: x1.25 for 25 mB per ore")
                .pointAt(u.vector().blockSurface(coolant, Direction.WEST)).placeNearTarget().attachKeyFrame();
        s.idle(110);

        // 5. Status
        s.overlay().showControls(u.vector().blockSurface(rigC, Direction.UP), Pointing.DOWN, 60).rightClick();
        s.overlay().showText(70)
                .text("Right-click the controller or the rig at any time for a full status report")
                .pointAt(ctrlFace).placeNearTarget().attachKeyFrame();
        s.idle(80);
    }

    /** First detector item that is present in the running instance, or EMPTY if none are. */
    private static ItemStack detector() {
        // Config entries are checked in list order, and the first one that resolves to a real item
        // wins.
        for (String id : Config.DETECTOR_ITEMS.get()) {
            // tryParse returns null for a malformed id string; that entry is skipped instead of
            // failing the scene.
            ResourceLocation key = ResourceLocation.tryParse(id);
            if (key == null) {
                continue;
            }
            Item item = BuiltInRegistries.ITEM.getOptional(key).orElse(null);
            // Air is rejected along with a missing entry, so an empty stack is never wrapped as a
            // detector.
            if (item != null && item != Items.AIR) {
                return new ItemStack(item);
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Builds the id from the namespace and path. If that item is not registered, the stack uses
     * the fallback item, so the result always holds the resolved item or the fallback.
     */
    private static ItemStack stack(String namespace, String path, Item fallback) {
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(namespace, path))
                .orElse(fallback);
        return new ItemStack(item);
    }

}
