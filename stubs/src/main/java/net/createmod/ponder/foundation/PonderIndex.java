// Stand-in for the host's type: Ponder's index of plugins. The host part, registerAll, has each plugin register
// its scenes and tags with recording helpers; play runs a registered storyboard on a recording scene builder.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final List<PonderSceneRegistrationHelper<ResourceLocation>> SCENES = new ArrayList<>();
    private static final List<PonderTagRegistrationHelper<ResourceLocation>> TAGS = new ArrayList<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static List<PonderPlugin> plugins() {
        return PLUGINS;
    }

    /** Host step: asks every plugin for its scenes and tags, replacing what was registered before. */
    public static void registerAll() {
        SCENES.clear();
        TAGS.clear();
        for (PonderPlugin plugin : PLUGINS) {
            var scenes = new PonderSceneRegistrationHelper<ResourceLocation>(plugin.getModId());
            var tags = new PonderTagRegistrationHelper<ResourceLocation>(plugin.getModId());
            plugin.registerScenes(scenes);
            plugin.registerTags(tags);
            SCENES.add(scenes);
            TAGS.add(tags);
        }
    }

    /** Every registered storyboard, plugin by plugin. */
    public static List<PonderSceneRegistrationHelper.StoryBoard> storyBoards() {
        return SCENES.stream().flatMap(s -> s.storyBoards().stream()).toList();
    }

    /** The registered tag with this id, or null. */
    public static PonderTagRegistrationHelper<ResourceLocation>.TagBuilder tag(ResourceLocation id) {
        return TAGS.stream().map(t -> t.tags().get(id)).filter(t -> t != null).findFirst().orElse(null);
    }

    /** The components every plugin added to the tag. */
    public static List<ResourceLocation> tagComponents(ResourceLocation id) {
        return TAGS.stream().flatMap(t -> t.components(id).stream()).toList();
    }

    /** Plays a storyboard to its end on a fresh recording scene builder, within the given scene bounds. */
    public static SceneBuilder play(PonderSceneRegistrationHelper.StoryBoard storyBoard, SceneBuildingUtil util) {
        SceneBuilder scene = new SceneBuilder();
        storyBoard.board().program(scene, util);
        return scene;
    }

    private PonderIndex() {
    }
}
