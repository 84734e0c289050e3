// Stand-in for Minecraft's ComponentType (host).
package net.minecraft;

public record class_9331<T>(String name) {
}
