// Stand-in for the host's type: the vanilla sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(of("block.note_block.bit"));
    public static final SoundEvent STONE_BREAK = of("block.stone.break");
    public static final SoundEvent ITEM_BREAK = of("entity.item.break");

    private static SoundEvent of(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }

    private SoundEvents() {
    }
}
