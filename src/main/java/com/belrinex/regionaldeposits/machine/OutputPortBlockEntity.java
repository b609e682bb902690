/*
 * An 18-slot product buffer. The machine asks hasOutlet whether output can go anywhere and calls
 * pushOut to hand items to neighbouring inventories. Outside code gets the external handler, which
 * only allows taking items. lastFlow is shared state: pushOut and real external extractions set
 * it, and hasOutlet reads it for the grace period. Only the inventory is saved, so lastFlow goes
 * back to its start value after a reload.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.RegionalDeposits;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Output buffer that pushes its contents into adjacent inventories. The external
 * handler is extract-only.
 */
public class OutputPortBlockEntity extends BlockEntity {

    public static final int SLOTS = 18;
    /**
     * Largest count moved by one pushOut call.
     */
    private static final int PUSH_AMOUNT = 16;
    /**
     * Below this many buffered items, hasOutlet reports an outlet without looking at neighbours.
     */
    private static final int PRIME = 64;
    private static final TagKey<Block> DERRICK_PARTS = TagKey.create(Registries.BLOCK, RegionalDeposits.id("derrick_parts"));

    /**
     * Halving keeps gameTime - lastFlow from overflowing. At gameTime 1000 the difference is about
     * 4.6e18, far past any grace period, so the grace period has no effect until items first move.
     */
    private long lastFlow = Long.MIN_VALUE / 2;

    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            OutputPortBlockEntity.this.setChanged();
        }
    };

    public OutputPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModContent.OUTPUT_PORT_BE.get(), pos, state);
    }

    public ItemStackHandler inventory() {
        return inventory;
    }

    /**
     * Counts items, not stacks: two slots of 40 and 30 give 70.
     */
    private int buffered() {
        int total = 0;
        for (int i = 0; i < inventory.getSlots(); i++) {
            total += inventory.getStackInSlot(i).getCount();
        }
        return total;
    }

    private void markFlow() {
        // Level is null before the block entity is placed in a world.
        if (level != null) {
            lastFlow = level.getGameTime();
        }
    }

    /**
     * Whether the product has somewhere to go: items moved within the configured grace
     * period, the buffer holds fewer than {@link #PRIME} items, or an adjacent inventory
     * would accept at least part of the product.
     */
    public boolean hasOutlet(ServerLevel level, long gameTime, ItemStack product) {
        if (gameTime - lastFlow <= Config.OUTLET_GRACE.get()) {
            return true;
        }
        // With 63 items buffered this returns true even if every neighbour is full.
        if (buffered() < PRIME) {
            return true;
        }
        for (Direction side : Direction.values()) {
            IItemHandler target = neighbour(level, side);
            // The simulated insert uses a copy. A leftover smaller than the product means at least
            // one item would be accepted.
            if (target != null && ItemHandlerHelper.insertItemStacked(target, product.copy(), true).getCount() < product.getCount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves up to {@link #PUSH_AMOUNT} items from the first slot that fits into an
     * adjacent inventory; stops after the first successful transfer.
     */
    public void pushOut(ServerLevel level) {
        for (Direction side : Direction.values()) {
            IItemHandler target = neighbour(level, side);
            if (target == null) {
                continue;
            }
            for (int i = 0; i < inventory.getSlots(); i++) {
                // A simulated extraction finds what a slot can offer without removing anything.
                ItemStack offered = inventory.extractItem(i, PUSH_AMOUNT, true);
                if (offered.isEmpty()) {
                    continue;
                }

                ItemStack leftover = ItemHandlerHelper.insertItemStacked(target, offered, false);
                int moved = offered.getCount() - leftover.getCount();
                if (moved > 0) {
                    // Removes only what the target accepted. If 16 are offered and 10 come back, 6
                    // leave the buffer and 10 stay.
                    inventory.extractItem(i, moved, false);
                    markFlow();
                    // Returning here caps each call at one slot and one side.
                    return;
                }
            }
        }
    }

    // Loaded neighbouring item handler, ignoring the derrick's own parts.
    private IItemHandler neighbour(ServerLevel level, Direction side) {
        BlockPos at = worldPosition.relative(side);
        // Unloaded positions are skipped so no chunk is loaded. Derrick parts are skipped so
        // output never goes back into the machine.
        if (!level.isLoaded(at) || level.getBlockState(at).is(DERRICK_PARTS)) {
            return null;
        }
        // The capability is queried on the neighbour's face that touches this port.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, at, side.getOpposite());
    }

    public IItemHandler externalHandler() {
        return external;
    }

    private final IItemHandler external = new IItemHandler() {
        @Override
        public int getSlots() {
            return inventory.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Returning the stack unchanged refuses every insertion.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Marked only when items really leave, so being polled alone does not refresh the
            // grace period.
            ItemStack taken = inventory.extractItem(slot, amount, simulate);
            if (!simulate && !taken.isEmpty()) {
                markFlow();
            }
            return taken;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    };

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // lastFlow is not restored here.
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
    }
}
