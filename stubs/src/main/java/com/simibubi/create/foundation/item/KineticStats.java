// Stand-in for the host's type: Create's kinetic stats tooltip, showing a kinetic block's stress impact.
package com.simibubi.create.foundation.item;

import java.util.List;
import java.util.function.DoubleSupplier;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.IRotate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class KineticStats implements TooltipModifier {
    private final Block block;

    public KineticStats(Block block) {
        this.block = block;
    }

    /** The stats modifier for an item that places a kinetic block, or null. */
    public static KineticStats create(Item item) {
        if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof IRotate) {
            return new KineticStats(blockItem.getBlock());
        }
        return null;
    }

    @Override
    public void modify(List<Component> tooltip) {
        // Impact only here; Create also lists a generator's stress capacity.
        DoubleSupplier impact = BlockStressValues.IMPACTS.get(block);
        if (impact == null) return;
        double value = impact.getAsDouble();
        String shown = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        tooltip.add(Component.literal("Stress Impact: " + shown + "x RPM"));
    }
}
