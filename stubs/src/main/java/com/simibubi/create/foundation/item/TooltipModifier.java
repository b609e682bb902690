// Stand-in for the host's type: Create's per-item tooltip additions, and the registry that keeps them.
package com.simibubi.create.foundation.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

@FunctionalInterface
public interface TooltipModifier {
    Registry REGISTRY = new Registry();
    TooltipModifier EMPTY = tooltip -> {
    };

    /** Adds this modifier's lines to an item's tooltip. */
    void modify(List<Component> tooltip);

    default TooltipModifier andThen(TooltipModifier after) {
        if (after == EMPTY) return this;
        return tooltip -> {
            modify(tooltip);
            after.modify(tooltip);
        };
    }

    static TooltipModifier mapNull(TooltipModifier modifier) {
        return modifier == null ? EMPTY : modifier;
    }

    final class Registry {
        private final Map<Item, TooltipModifier> modifiers = new HashMap<>();

        public void register(Item item, TooltipModifier modifier) {
            modifiers.put(item, modifier);
        }

        /** The item's modifier, or null. */
        public TooltipModifier get(Item item) {
            return modifiers.get(item);
        }
    }
}
