// Stand-in for the host's type: Ponder's overlay colours.
package net.createmod.ponder.api;

public enum PonderPalette {
    /**
     * Only three here; Ponder's palette has more, such as RED.
     */
    GREEN, OUTPUT, MEDIUM
}
