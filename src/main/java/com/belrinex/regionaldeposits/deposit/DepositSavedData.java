package com.belrinex.regionaldeposits.deposit;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Level-wide store of deposit nodes, keyed by X/Z column. Nodes are rolled
 * lazily from the world seed via {@link DepositNodes#rollStats(long, BlockPos)}
 * the first time they are looked up.
 */
public class DepositSavedData extends SavedData {

    /**
     * Storage key of this level's node data; changing it makes previously saved nodes unreachable.
     */
    private static final String NAME = "regionaldeposits_nodes";

    private final Map<Long, DepositInfo> nodes = new HashMap<>();

    /** The node store attached to {@code level}, created on first access. */
    public static DepositSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(DepositSavedData::new, DepositSavedData::load, null),
                NAME);
    }

    private static long key(BlockPos pos) {
        return BlockPos.asLong(pos.getX(), 0, pos.getZ());
    }
    // only the column — the stored value is Y-agnostic by design.

    /** The node in {@code pos}'s column, rolled from the world seed on first access. */
    public DepositInfo getOrCreate(ServerLevel level, BlockPos pos) {
        // Y is dropped, so every height in a column maps to the same node and the same stored
        // value.
        long key = key(pos);
        DepositInfo info = nodes.get(key);
        if (info == null) {
            // Rolled from the world seed and position, so a column that was never saved still gets
            // its stats on first lookup.
            info = DepositNodes.rollStats(level.getSeed(), pos);
            nodes.put(key, info);
            // Marked dirty on creation so the freshly rolled node is written out even if it is
            // never consumed.
            setDirty();
        }
        return info;
    }

    public void consume(DepositInfo info, long amount) {
        // The node is changed in place; setDirty is what makes that change persist, so consume
        // through here rather than on the info directly.
        info.consume(amount);
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        nodes.forEach((pos, info) -> {
            CompoundTag entry = info.save();
            // Pos is written after info.save(), so it overwrites any "Pos" key the info itself
            // wrote.
            entry.putLong("Pos", pos);
            list.add(entry);
        });
        tag.put("Nodes", list);
        return tag;
    }

    private static DepositSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        DepositSavedData data = new DepositSavedData();
        // A missing or wrongly typed "Nodes" list yields an empty list, so loading starts with no
        // nodes instead of failing.
        ListTag list = tag.getList("Nodes", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            DepositInfo info = DepositInfo.load(entry);
            // Duplicate columns keep the entry with the least remaining.
            data.nodes.merge(key(BlockPos.of(entry.getLong("Pos"))), info,
                    (a, b) -> a.remaining() <= b.remaining() ? a : b);
        }
        return data;
    }
}
