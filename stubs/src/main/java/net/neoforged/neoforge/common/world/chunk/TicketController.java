// Stand-in for the host's type: forces chunks with tickets owned by a block position; only once registered.
package net.neoforged.neoforge.common.world.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class TicketController {
    private final ResourceLocation id;
    boolean registered;

    public TicketController(ResourceLocation id) {
        this.id = id;
    }

    /**
     * ticking is ignored, unlike in NeoForge.
     */
    public boolean forceChunk(ServerLevel level, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        if (!registered) {
            throw new IllegalStateException("Ticket controller " + id + " was not registered");
        }
        level.setChunkForced(id + "@" + owner.asLong(), chunkX, chunkZ, add);
        return true;
    }
}
