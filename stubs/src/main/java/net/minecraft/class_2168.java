// Stand-in for Minecraft's ServerCommandSource (host).
package net.minecraft;

public record class_2168(class_3222 player) {
    public class_3222 method_44023() { return player; }
}
