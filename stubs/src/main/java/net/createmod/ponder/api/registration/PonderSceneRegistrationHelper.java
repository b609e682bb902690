// Stand-in for the host's type: Ponder's scene registration; here it records each storyboard with its components
// and tags. A schematic path is taken in the plugin's namespace.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public class PonderSceneRegistrationHelper<T> {
    private final String modId;
    private final List<StoryBoard> storyBoards = new ArrayList<>();

    public PonderSceneRegistrationHelper(String modId) {
        this.modId = modId;
    }

    /** One registered storyboard: the schematic it plays on, the components that offer it, its tags. */
    public record StoryBoard(ResourceLocation schematic, List<?> components, PonderStoryBoard board,
                             List<ResourceLocation> tags) {
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) {
        return new MultiSceneBuilder(List.of(components));
    }

    public List<StoryBoard> storyBoards() {
        return storyBoards;
    }

    public class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) {
            this.components = components;
        }

        public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags) {
            storyBoards.add(new StoryBoard(ResourceLocation.fromNamespaceAndPath(modId, schematicPath), components,
                    storyBoard, List.of(tags)));
            return this;
        }
    }
}
