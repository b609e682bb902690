// Stand-in for the host's type: text colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only seven here; Minecraft's ChatFormatting has 16 colours plus styles.
     */
    DARK_GRAY, GRAY, WHITE, GOLD, YELLOW, GREEN, RED
}
