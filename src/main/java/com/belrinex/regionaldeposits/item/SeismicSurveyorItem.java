/*
 * Handles a right-click with the surveyor. The cooldown is applied on both sides, and only the
 * server runs the scan for the nearest deposit column. The server replies with an action-bar
 * message and a note-block ping whose pitch and volume rise as the deposit gets nearer. Outside
 * the overworld, or when nothing is in range, it sends a grey failure message with a low ping.
 * Within two blocks it reads the node from DepositSavedData and names the ore and its depth.
 * Farther away it reports a rounded distance plus relative and compass directions.
 */
package com.belrinex.regionaldeposits.item;

import com.belrinex.regionaldeposits.Config;
import com.belrinex.regionaldeposits.compat.ProspectingHandler;
import com.belrinex.regionaldeposits.deposit.DepositInfo;
import com.belrinex.regionaldeposits.deposit.DepositSavedData;
import com.belrinex.regionaldeposits.deposit.OreType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Surveyor that searches {@link Config#DETECTION_RANGE} around the player for
 * the nearest deposit and reports a rounded distance, a direction relative to
 * the player and a compass direction. Standing on the deposit reports its ore
 * and depth instead.
 */
public class SeismicSurveyorItem extends Item {

    /**
     * Cooldown length in ticks, which is 1.5 seconds at the standard 20 ticks per second.
     */
    public static final int COOLDOWN = 30;

    public SeismicSurveyorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // This is set outside the server check, so the client item also shows the cooldown.
        player.getCooldowns().addCooldown(this, COOLDOWN);
        if (level instanceof ServerLevel server && player instanceof ServerPlayer sp) {
            scan(server, sp);
        }
        return InteractionResultHolder.consume(stack);
    }

    // ----- server scan ----------------------------------------------------

    private static void scan(ServerLevel level, ServerPlayer player) {
        // Scans happen only in the overworld. Any other dimension gets a message and a low ping
        // before any deposit lookup.
        if (level.dimension() != Level.OVERWORLD) {
            player.displayClientMessage(Component.translatable(
                            "message.regionaldeposits.prospect.wrong_dimension")
                    .withStyle(ChatFormatting.DARK_GRAY), true);
            ping(player, 0.5f, 0.4f);
            return;
        }

        int px = player.getBlockX();
        int pz = player.getBlockZ();
        int range = Config.DETECTION_RANGE.get();

        // Null means no deposit lies within range of the player's column. The range is then echoed
        // in the message.
        BlockPos hit = ProspectingHandler.findNearest(level, px, pz, range);
        if (hit == null) {
            player.displayClientMessage(Component.translatable(
                            "message.regionaldeposits.surveyor.none",
                            String.format(Locale.ROOT, "%,d", range))
                    .withStyle(ChatFormatting.GRAY), true);
            ping(player, 0.5f, 0.4f);
            return;
        }

        int dx = hit.getX() - px;
        int dz = hit.getZ() - pz;
        // Horizontal straight-line distance, rounded to whole blocks. Squaring in double avoids
        // the int overflow that offsets above 46,340 would cause.
        int dist = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        // With range 100 and dist 25, nearness is 0.75, giving pitch 1.65 and volume 0.9. Dist 0
        // gives pitch 2.0, and at or beyond the range the pitch falls to 0.6. The clamp keeps
        // nearness from going negative.
        float nearness = 1f - Mth.clamp((float) dist / range, 0f, 1f);
        ping(player, 0.6f + 1.4f * nearness, 0.6f + 0.4f * nearness);

        // Within two blocks counts as standing on the deposit. The node is fetched, and rolled
        // from the seed and marked dirty if it did not exist yet. The message gives the ore and
        // the hit's Y.
        if (dist <= 2) {
            DepositInfo info = DepositSavedData.get(level).getOrCreate(level, hit);
            Component oreName = OreType.displayName(info.oreType()).copy()
                    .withStyle(ChatFormatting.WHITE);
            // A node with nothing remaining gets the depleted variant of the message, which takes
            // the same ore and depth arguments.
            player.displayClientMessage(Component.translatable(
                            info.remaining() <= 0
                                    ? "message.regionaldeposits.surveyor.below_depleted"
                                    : "message.regionaldeposits.surveyor.below",
                            oreName, hit.getY())
                    .withStyle(ChatFormatting.GREEN), true);
            return;
        }

        // Formatted with Locale.ROOT so the grouping doesn't depend on the server locale.
        String distance = String.format(Locale.ROOT, "%,d", rounded(dist));
        // The relative key depends on the player and the offset, while the compass key depends
        // only on the offset. Both are appended to translation prefixes.
        Component direction = Component.translatable(
                "relative.regionaldeposits." + ProspectingHandler.relative(player, dx, dz, true));
        Component compass = Component.translatable(
                "direction.regionaldeposits." + ProspectingHandler.compass(dx, dz));
        player.displayClientMessage(Component.translatable(
                        "message.regionaldeposits.surveyor.signal", distance, direction, compass)
                .withStyle(ChatFormatting.YELLOW), true);
    }

    /** Snap to a human-friendly step: 1-blocks up close, 5/25/50 farther out. */
    private static int rounded(int dist) {
        // The step grows with distance: 50 above 500, 25 above 100, 5 above 20, otherwise 1. For
        // example, 137 uses step 25, and 5.48 rounds to 5, giving 125.
        int step = dist > 500 ? 50 : dist > 100 ? 25 : dist > 20 ? 5 : 1;
        // Math.max keeps the result at least one step, so a value never rounds down to zero.
        return Math.max(step, Math.round((float) dist / step) * step);
    }

    private static void ping(ServerPlayer player, float pitch, float volume) {
        // The sound goes to this player only. Note that the call takes volume before pitch, the
        // reverse of this method's parameter order.
        player.playNotifySound(SoundEvents.NOTE_BLOCK_BIT.value(), SoundSource.PLAYERS,
                volume, pitch);
    }
}
