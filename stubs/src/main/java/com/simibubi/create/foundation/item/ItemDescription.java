// Stand-in for the host's type: Create's item descriptions, read from the lang file.
package com.simibubi.create.foundation.item;

import java.util.List;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class ItemDescription {
    /** Adds the item's "<description id>.tooltip.summary" text when the lang file has one. */
    public static class Modifier implements TooltipModifier {
        private final Item item;

        public Modifier(Item item, FontHelper.Palette palette) {
            // Palette ignored; Create colours the text with it.
            this.item = item;
            }

        @Override
        public void modify(List<Component> tooltip) {
            String key = item.getDescriptionId() + ".tooltip.summary";
            String summary = Component.translatable(key).getString();
            if (!summary.equals(key)) tooltip.add(Component.literal(summary));
        }
    }

    private ItemDescription() {
    }
}
