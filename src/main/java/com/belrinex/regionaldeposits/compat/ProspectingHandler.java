package com.belrinex.regionaldeposits.compat;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.ModContent;
import com.belrinex.regionaldeposits.deposit.DepositNodeFeature;
import com.belrinex.regionaldeposits.deposit.DepositNodes;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Handles using a deposit detector item: only items whose id is in the configured detector list
 * react. Reports a rough distance band plus a relative direction to the nearest node, on the
 * actionbar.
 */
public final class ProspectingHandler {
    private ProspectingHandler() {
    }

    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only the logical server reacts; on the client side the event is ignored so the message
        // is not sent twice.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack held = event.getItemStack();
        String id = BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
        // Matching is on the full registry id string, so config entries must carry the namespace,
        // e.g. "minecraft:compass".
        if (!Config.DETECTOR_ITEMS.get().contains(id)) return;

        // Node placement and the bedrock scan are built around the overworld floor, so other
        // dimensions get a fixed reply.
        if (level.dimension() != Level.OVERWORLD) {
            show(player, Component.translatable("message.regionaldeposits.prospect.wrong_dimension")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        int range = Config.DETECTOR_RANGE.get();
        // Loaded nodes are confirmed against the actual ground (retro-gen fallback included).
        BlockPos near = findNearest(level, player.getBlockX(), player.getBlockZ(), range);
        if (near == null) {
            show(player, Component.translatable("message.regionaldeposits.prospect.none", number(range))
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        int dx = near.getX() - player.getBlockX();
        int dz = near.getZ() - player.getBlockZ();
        // Horizontal distance only; Y is ignored. For dx = 30, dz = 40 this gives 50.
        int dist = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        show(player, Component.translatable("message.regionaldeposits.prospect.rough",
                roughBand(dist, range),
                Component.translatable("relative.regionaldeposits." + relative(player, dx, dz, false)))
                .withStyle(ChatFormatting.YELLOW));
    }

    /** Sends an actionbar message one tick later. */
    private static void show(ServerPlayer player, Component message) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        // Deferred by one tick, so the actionbar text is not replaced by anything the same
        // interaction shows on this tick.
        server.tell(new TickTask(server.getTickCount() + 1,
                () -> player.displayClientMessage(message, true)));
    }

    /** "under N" → "between N and 2N" → "between 2N and <range>", where N = range / 3. */
    private static Component roughBand(int dist, int range) {
        // Clamped to at least 1 so a tiny range still yields non-empty bands. With range 300:
        // under 100, 100 to 200, 200 to 300.
        int near = Math.max(1, range / 3);
        if (dist <= near) {
            return Component.translatable("message.regionaldeposits.surveyor.under", number(near));
        } else if (dist <= 2 * near) {
            return Component.translatable("message.regionaldeposits.surveyor.between", number(near), number(2 * near));
        } else {
            return Component.translatable("message.regionaldeposits.surveyor.between", number(2 * near), number(range));
        }
    }

    private static String number(int value) {
        // Locale.ROOT keeps the thousands separator a comma on every server locale, e.g. 1200
        // becomes "1,200".
        return String.format(Locale.ROOT, "%,d", value);
    }

    /**
     * Direction of a (dx,dz) offset relative to where the player is facing (Minecraft yaw). 4-way is
     * ahead/right/behind/left; 8-way adds the diagonals.
     */
    public static String relative(Player player, int dx, int dz, boolean eight) {
        double yaw = Math.toRadians(player.getYRot());
        // Minecraft facing vectors on the ground plane.
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // Right of the facing vector on the ground plane, so a positive "right" means the target
        // is to the player's right.
        double rx = -Math.cos(yaw), rz = -Math.sin(yaw);
        double front = dx * fx + dz * fz;
        double right = dx * rx + dz * rz;
        double angle = Math.toDegrees(Math.atan2(right, front)); // -180..180, 0 = dead ahead
        if (eight) {
            int slot = (int) Math.round(angle / 45.0);
            String[] keys = {"ahead", "ahead_right", "right", "behind_right", "behind", "behind_left", "left", "ahead_left"};
            // floorMod wraps both +180 and -180 onto "behind", and negative slots onto the left
            // half, e.g. slot -1 becomes "ahead_left".
            return keys[Math.floorMod(slot, keys.length)];
        }
        int slot = (int) Math.round(angle / 90.0);
        String[] keys = {"ahead", "right", "behind", "left"};
        return keys[Math.floorMod(slot, keys.length)];
    }

    /** Nearest deposit node within range, or null. Loaded candidates are returned with their real Y. */
    public static BlockPos findNearest(ServerLevel level, int x, int z, int maxDist) {
        long seed = level.getSeed();
        // Every cell that overlaps the square of side 2 * maxDist around the player is visited;
        // cells outside it cannot hold a node in range.
        int minCX = DepositNodes.cellOf(x - maxDist), maxCX = DepositNodes.cellOf(x + maxDist);
        int minCZ = DepositNodes.cellOf(z - maxDist), maxCZ = DepositNodes.cellOf(z + maxDist);
        BlockPos best = null;
        // The search starts at the range limit, so a node farther than maxDist is never returned.
        long bestDist = (long) maxDist * maxDist;
        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                BlockPos pos = DepositNodes.nodeInCell(seed, cx, cz);
                if (pos == null) continue;
                // Widened to long before multiplying so that large coordinate offsets cannot
                // overflow int.
                long dd = (long) (pos.getX() - x) * (pos.getX() - x) + (long) (pos.getZ() - z) * (pos.getZ() - z);
                // Ties are kept rather than skipped, so among equally distant nodes the last one
                // visited wins.
                if (dd > bestDist) continue;
                int y;
                if (level.isLoaded(pos)) {
                    // Trust the ground, not the noise prediction.
                    y = DepositNodes.findNodeY(level, level.getMinBuildHeight(), level.getMaxBuildHeight(),
                            pos.getX(), pos.getZ(), ModContent.DEPOSIT_NODE.get());
                    // MIN_VALUE means no node block is in the column, for instance in terrain
                    // generated before this feature existed.
                    if (y == Integer.MIN_VALUE) {
                        if (!Config.RETROGEN_NODES.get()) continue; // no node exists here yet
                        // Retro-gen writes the node now, so the reported position matches a block
                        // that really exists.
                        y = DepositNodeFeature.placeMissing(level, pos.getX(), pos.getZ());
                    }
                } else {
                    // Unloaded columns are not read, since reading them would force chunk loading
                    // or generation.
                    y = DepositNodes.predictNodeY(level, pos.getX(), pos.getZ());
                }
                best = new BlockPos(pos.getX(), y, pos.getZ());
                bestDist = dd;
            }
        }
        return best;
    }

    /** 8-way compass direction from center to a target. */
    public static String compass(int dx, int dz) {
        // X grows east, Z grows south; angle measured clockwise from north (-Z).
        double angle = Math.toDegrees(Math.atan2(dx, -dz));
        // Shifted into 0..360 so that rounding 337.5 and above gives slot 8, which % 8 wraps to
        // "n".
        if (angle < 0) angle += 360;
        String[] keys = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
        return keys[(int) Math.round(angle / 45.0) % 8];
    }
}
