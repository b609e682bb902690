// Stand-in for the host's type: a sound channel.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
