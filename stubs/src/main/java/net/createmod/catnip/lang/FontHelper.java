// Stand-in for the host's type: Catnip's tooltip text helpers, here only the colour palettes.
package net.createmod.catnip.lang;

public final class FontHelper {
    /** A tooltip palette: primary and highlight text colours (RGB). */
    public record Palette(int primary, int highlight) {
        public static final Palette STANDARD_CREATE = new Palette(0xC9974C, 0xF1DD79);
    }

    private FontHelper() {
    }
}
