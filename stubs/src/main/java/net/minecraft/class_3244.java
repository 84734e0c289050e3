// Stand-in for Minecraft's ServerPlayNetworkHandler (host): one player's connection to the client.
package net.minecraft;

public record class_3244(class_3222 player, class_310 client) {
    public class_3222 method_32311() { return player; }
}
