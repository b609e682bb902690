// Stand-in for the host's type: a block's sound set.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType GILDED_BLACKSTONE = new SoundType();
    public static final SoundType NETHERITE_BLOCK = new SoundType();
}
