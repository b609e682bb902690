// Stand-in for the host's type: Ponder's scene builder; here it records the scene as it is built. A builder made
// from another one (as Create's is) records into the same scene.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    private final Scene scene;

    public SceneBuilder() {
        scene = new Scene();
    }

    protected SceneBuilder(SceneBuilder base) {
        scene = base.scene;
    }

    /** A section shown (or hidden) at a scene tick, moving in from (or out towards) a direction. */
    public record Section(int tick, boolean shown, Set<BlockPos> positions, Direction direction) {
    }

    public record Outline(int tick, PonderPalette palette, Object slot, Set<BlockPos> positions, int duration) {
    }

    public record KineticSpeed(int tick, Set<BlockPos> positions, float rpm) {
    }

    public record ItemEntity(int tick, Vec3 pos, Vec3 motion, ItemStack stack) {
    }

    private static final class Scene {
        String id;
        String title;
        int ticks;
        final List<TextElementBuilder> texts = new ArrayList<>();
        final List<InputElementBuilder> controls = new ArrayList<>();
        final List<Section> sections = new ArrayList<>();
        final List<Outline> outlines = new ArrayList<>();
        final List<KineticSpeed> speeds = new ArrayList<>();
        final List<ItemEntity> items = new ArrayList<>();
        final List<BlockPos> speedIndicators = new ArrayList<>();
    }

    public void title(String sceneId, String title) {
        scene.id = sceneId;
        scene.title = title;
    }

    /**
     * This and the next three setters do nothing here; Ponder applies them to the scene view.
     */
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
    }

    public void scaleSceneView(float factor) {
    }

    public void setSceneOffsetY(float yOffset) {
    }

    public void showBasePlate() {
    }

    public void idle(int ticks) {
        scene.ticks += ticks;
    }

    public String getId() {
        return scene.id;
    }

    public String getTitle() {
        return scene.title;
    }

    /** Ticks idled so far: the scene's length once it has played. */
    public int getTicks() {
        return scene.ticks;
    }

    public List<TextElementBuilder> texts() {
        return scene.texts;
    }

    public List<InputElementBuilder> controls() {
        return scene.controls;
    }

    public List<Section> sections() {
        return scene.sections;
    }

    public List<Outline> outlines() {
        return scene.outlines;
    }

    public List<KineticSpeed> kineticSpeeds() {
        return scene.speeds;
    }

    public List<ItemEntity> itemEntities() {
        return scene.items;
    }

    public List<BlockPos> speedIndicators() {
        return scene.speedIndicators;
    }
}
