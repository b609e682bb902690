// Stand-in for the host's type: a server player that records the chat and actionbar messages and sounds it gets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final MinecraftServer server;
    private final List<Component> chat = new ArrayList<>();
    private final List<Component> actionbar = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
        // The player joins its level as soon as it is built. In the game, the player list adds it
        // later.
        level.addNewPlayer(this);
    }

    public record Sound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * This method and the two below keep messages and sounds in lists instead of sending them to
     * the client.
     */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? actionbar : chat).add(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, source, volume, pitch));
    }

    public List<Component> chatMessages() {
        return chat;
    }

    public List<Component> actionbarMessages() {
        return actionbar;
    }

    public List<Sound> sounds() {
        return sounds;
    }
}
