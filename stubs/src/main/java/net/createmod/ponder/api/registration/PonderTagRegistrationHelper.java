// Stand-in for the host's type: Ponder's tag registration; here it records the tags (a tag id given by path is
// taken in the plugin's namespace) and the components added to each.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemLike;

public class PonderTagRegistrationHelper<T> {
    private final String modId;
    private final Map<ResourceLocation, TagBuilder> tags = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<T>> components = new LinkedHashMap<>();

    public PonderTagRegistrationHelper(String modId) {
        this.modId = modId;
    }

    public TagBuilder registerTag(String id) {
        return new TagBuilder(ResourceLocation.fromNamespaceAndPath(modId, id));
    }

    public TagComponents addToTag(ResourceLocation tag) {
        return new TagComponents(tag);
    }

    /** The registered tags by id. */
    public Map<ResourceLocation, TagBuilder> tags() {
        return tags;
    }

    /** The components added to a tag, in order. */
    public List<T> components(ResourceLocation tag) {
        return components.getOrDefault(tag, List.of());
    }

    public class TagBuilder {
        private final ResourceLocation id;
        private String title;
        private ItemLike item;
        private boolean inIndex;

        TagBuilder(ResourceLocation id) {
            this.id = id;
        }

        public TagBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The description is ignored in this stub, whereas Ponder's builder keeps it as the tag's
         * lang text.
         */
        public TagBuilder description(String description) {
            return this;
        }

        /**
         * Both flags are ignored here, whereas in Ponder they decide whether the item becomes the
         * tag's icon and its main item.
         */
        public TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem) {
            this.item = item;
            return this;
        }

        public TagBuilder addToIndex() {
            inIndex = true;
            return this;
        }

        public void register() {
            if (tags.putIfAbsent(id, this) != null) throw new IllegalStateException("Tag " + id + " registered twice");
        }

        public ResourceLocation getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ItemLike getItem() {
            return item;
        }

        public boolean isInIndex() {
            return inIndex;
        }
    }

    public class TagComponents {
        private final ResourceLocation tag;

        TagComponents(ResourceLocation tag) {
            this.tag = tag;
        }

        public TagComponents add(T component) {
            components.computeIfAbsent(tag, t -> new ArrayList<>()).add(component);
            return this;
        }
    }
}
