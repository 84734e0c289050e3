// Stand-in for Minecraft's DamageSource (host).
package net.minecraft;

public record class_1282(String name, class_1297 attacker) {
}
