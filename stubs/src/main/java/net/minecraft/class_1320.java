// Stand-in for Minecraft's EntityAttribute (host).
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
