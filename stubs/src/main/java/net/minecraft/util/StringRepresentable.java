// Stand-in for the host's type: a value with a saved name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
