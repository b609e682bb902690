/*
 * Holds up to 16,000 units of water in a NeoForge FluidTank whose validator accepts only water,
 * and saves it under the "Tank" tag. Machine code checks availability with has and then consumes
 * with use. Every change to the contents marks the block entity dirty so it is saved. After
 * loading, any contents that are not water are emptied.
 */
package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.ModContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Water tank for the machine. Only water is accepted; anything else found on load
 * is discarded.
 */
public class FluidPortBlockEntity extends BlockEntity {

    public static final int CAPACITY = 16_000;

    /**
     * The predicate limits what can be filled in; contents read back from NBT are checked again in
     * loadAdditional.
     */
    private final FluidTank tank = new FluidTank(CAPACITY, stack -> stack.getFluid() == Fluids.WATER) {
        @Override
        protected void onContentsChanged() {
            // Flags the chunk as unsaved so fills and drains survive a reload.
            FluidPortBlockEntity.this.setChanged();
        }
    };

    public FluidPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModContent.FLUID_PORT_BE.get(), pos, state);
    }

    public FluidTank tank() {
        return tank;
    }

    public boolean has(Fluid fluid, int amount) {
        // A non-positive amount always succeeds, even with an empty tank. has(WATER, 1000) is
        // false while the tank holds 800.
        return amount <= 0 || tank.getFluid().getFluid() == fluid && tank.getFluidAmount() >= amount;
    }

    public void use(int amount) {
        if (amount > 0) {
            // Drain takes only what is present, so call has first if the full amount matters.
            tank.drain(amount, IFluidHandler.FluidAction.EXECUTE);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        tank.readFromNBT(registries, tag.getCompound("Tank"));
        // The empty check comes first so an empty stack is never compared against water.
        if (!tank.isEmpty() && tank.getFluid().getFluid() != Fluids.WATER) {
            tank.setFluid(FluidStack.EMPTY);
        }
    }
}
