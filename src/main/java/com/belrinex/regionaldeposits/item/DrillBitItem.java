/*
 * Defines a drill bit item that cannot be enchanted and whose tooltip shows its remaining uses,
 * worked out from the stack's damage values.
 */
package com.belrinex.regionaldeposits.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** A drill bit whose tooltip shows its remaining durability. */
public class DrillBitItem extends Item {

    /**
     * Nominal bit life. The tooltip never reads this field; it uses the stack's max damage, so the
     * two match only when the item's properties set that same value.
     */
    public static final int DURABILITY = 100_000;

    public DrillBitItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        // Uses left is max damage minus damage taken. For example, 100,000 - 2,500 = 97,500, which
        // prints as "97,500" because Locale.ROOT groups digits with commas.
        int left = stack.getMaxDamage() - stack.getDamageValue();
        tooltip.add(Component.translatable("tooltip.regionaldeposits.drill_bit.left",
                        String.format(Locale.ROOT, "%,d", left))
                .withStyle(ChatFormatting.GRAY));
    }
}
