// Stand-in for Minecraft's Window (host).
package net.minecraft;

public record class_1041(int getScaledWidth, int method_4502) {
}
