/*
 * Holds one node's reserve: ore type, starting reserve, amount left and purity, where only the
 * amount left can change, through consume. save and load carry all four fields to and from an NBT
 * tag under matching keys.
 */
package com.belrinex.regionaldeposits.deposit;

import com.belrinex.regionaldeposits.Config;

import net.minecraft.nbt.CompoundTag;

/**
 * A node's reserve: its ore type, original reserve, what is left of it, and purity.
 */
public final class DepositInfo {
    private final String oreType;
    private final long maxReserve;
    private long remaining;
    private final float purity;

    public DepositInfo(String oreType, long maxReserve, long remaining, float purity) {
        this.oreType = oreType;
        this.maxReserve = maxReserve;
        this.remaining = remaining;
        this.purity = purity;
    }

    public String oreType() {
        return oreType;
    }

    public long maxReserve() {
        return maxReserve;
    }

    public long remaining() {
        return remaining;
    }

    public float purity() {
        return purity;
    }

    public boolean isMotherlode() {
        // Reads the config on every call, so changing the motherlode minimum reclassifies nodes
        // that already exist.
        return maxReserve >= Config.MOTHERLODE_MIN.get();
    }

    /** Fraction of the original reserve left. */
    public double fractionLeft() {
        // A zero or negative original reserve reports 0 rather than dividing; e.g. 300 left of
        // 1200 gives 0.25.
        return maxReserve <= 0 ? 0.0 : (double) remaining / maxReserve;
    }

    void consume(long amount) {
        // Clamped at zero, so over-draining is harmless: 50 left minus 80 leaves 0.
        remaining = Math.max(0L, remaining - amount);
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Ore", oreType);
        tag.putLong("Max", maxReserve);
        tag.putLong("Left", remaining);
        tag.putFloat("Purity", purity);
        return tag;
    }

    static DepositInfo load(CompoundTag tag) {
        return new DepositInfo(tag.getString("Ore"), tag.getLong("Max"), tag.getLong("Left"), tag.getFloat("Purity"));
    }
}
