// Stand-in for the host's type: a network packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
