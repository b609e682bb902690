package com.belrinex.regionaldeposits.machine;

import com.belrinex.regionaldeposits.RegionalDeposits;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.common.world.chunk.TicketController;

/**
 * Force-loads the chunks around a Derrick through a ticket controller, with
 * tickets owned by a block position.
 */
public final class ChunkLoading {

    public static final TicketController TICKETS =
            new TicketController(RegionalDeposits.id("derrick"));

    private ChunkLoading() {
    }

    public static void register(RegisterTicketControllersEvent event) {
        event.register(TICKETS);
    }

    /** Force (or release) the square of chunks around {@code center}, radius in
     *  chunks, with ticking tickets owned by {@code owner}. */
    public static void setForced(ServerLevel level, BlockPos owner, BlockPos center,
                                 int radius, boolean on) {
        // Block to chunk coordinates; the arithmetic shift rounds negative values down, so -1
        // falls in chunk -1.
        int cx = center.getX() >> 4;
        int cz = center.getZ() >> 4;
        // Covers a (2*radius+1)² square of chunks, e.g. radius 1 gives nine chunks.
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                // The same owner and on=false must be used to release these tickets, or the chunks
                // stay loaded.
                TICKETS.forceChunk(level, owner, x, z, on, true);
            }
        }
    }

}
