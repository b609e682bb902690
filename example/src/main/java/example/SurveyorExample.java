package example;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The start: loads the mod on the stand-in host, creates the overworld with the given seed, puts a player at the
 * given x and z with a Seismic Surveyor in hand, right-clicks it, runs a server tick and prints the actionbar.
 * Usage: SurveyorExample seed x z
 */
public final class SurveyorExample {
    public static void main(String[] args) {
        // Expects three arguments in the order seed, x, z. A missing or non-numeric one throws
        // before the mod loads.
        long seed = Long.parseLong(args[0]);
        int x = Integer.parseInt(args[1]);
        int z = Integer.parseInt(args[2]);

        // The mod loads before the server exists, so the surveyor item is registered by the time
        // it is looked up below.
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.createLevel(Level.OVERWORLD, seed);
        ServerPlayer player = new ServerPlayer(server, level);
        // The half-block offsets put the player at the centre of column (x, z). Y is fixed at 64.
        player.setPos(x + 0.5, 64, z + 0.5);
        ItemStack surveyor = new ItemStack(BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("regionaldeposits", "seismic_surveyor")));
        player.setItemInHand(InteractionHand.MAIN_HAND, surveyor);

        player.gameMode.useItem(player, level, surveyor, InteractionHand.MAIN_HAND);
        // One server tick lets anything the use left for the next tick reach the actionbar before
        // it is printed.
        server.tickServer();
        for (Component message : player.actionbarMessages()) {
            System.out.println(message.getString());
        }
    }
}
