// Stand-in for the host's type: drops a stack into the world (the level keeps what was dropped).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    /**
     * The given stack stays full here; the game empties it.
     */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.isEmpty()) {
            level.droppedItems().add(stack.copy());
        }
    }

    private Containers() {
    }
}
