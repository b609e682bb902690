package com.belrinex.regionaldeposits.deposit;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The deposit node block; its Ore property shows which ore the node holds.
 */
public class DepositNodeBlock extends Block {
    /** Visible ore variant on the node body. Ore types beyond the named five use a custom slot. */
    public enum Ore implements StringRepresentable {
        IRON, GOLD, COPPER, ZINC, DIAMOND,
        CUSTOM_1, CUSTOM_2, CUSTOM_3, CUSTOM_4, CUSTOM_5, CUSTOM_6, CUSTOM_7, CUSTOM_8;

        /** The variant for an ore material id (lower-cased). Unknown ids map to a custom slot. */
        public static Ore of(String ore) {
            // A null id becomes the empty key and therefore goes to a custom slot.
            String key = ore == null ? "" : ore.toLowerCase(Locale.ROOT);
            for (Ore o : values()) {
                // Only the named variants are matched by name, so an ore id such as "custom_1"
                // still goes through customSlot.
                if (!o.isCustom() && o.getSerializedName().equals(key)) return o;
            }
            int slot = OreType.customSlot(key);
            // A negative slot is clamped to CUSTOM_1. The ordinal stays in range only if
            // customSlot returns less than 8.
            return Ore.values()[Ore.CUSTOM_1.ordinal() + Math.max(0, slot)];
        }

        public boolean isCustom() {
            return ordinal() >= CUSTOM_1.ordinal();
        }

        public int customSlot() {
            return ordinal() - CUSTOM_1.ordinal();
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Adding or reordering enum constants changes the block states; keep this in step with the
     * models.
     */
    public static final EnumProperty<Ore> ORE = EnumProperty.create("ore", Ore.class);

    public DepositNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(ORE, Ore.IRON));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ORE);
    }

    /** Default node state carrying the given ore's variant. */
    public BlockState withOre(String ore) {
        return defaultBlockState().setValue(ORE, Ore.of(ore));
    }

    /** Sets the node at {@code pos} to the given ore's variant if it shows a different one. */
    public static void syncOre(Level level, BlockPos pos, String ore) {
        BlockState state = level.getBlockState(pos);
        // Only a node block whose variant differs is written, so calling this again costs no block
        // update.
        if (state.getBlock() instanceof DepositNodeBlock && state.getValue(ORE) != Ore.of(ore)) {
            level.setBlock(pos, state.setValue(ORE, Ore.of(ore)), Block.UPDATE_CLIENTS);
        }
    }
}
