// Stand-in for Minecraft's PacketDecoder (host).
package net.minecraft;

public interface class_9141<I, T> {
    T decode(I buf);
}
