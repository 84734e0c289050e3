// Stand-in for Minecraft's DamageSources (host).
package net.minecraft;

public class class_8109 {
    /**
     * Each call builds a new source here, unlike Minecraft, whose DamageSources hands back one
     * shared lightning source.
     */
    public class_1282 method_48809() { return new class_1282("lightningBolt", null); }
    public class_1282 playerAttack(class_1657 player) { return new class_1282("player", player); }
    public class_1282 generic() { return new class_1282("generic", null); }
}
