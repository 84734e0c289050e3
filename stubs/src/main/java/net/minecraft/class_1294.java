// Stand-in for Minecraft's StatusEffects (host).
package net.minecraft;

/**
 * Only eleven of Minecraft's status effects are defined here.
 */
public class class_1294 {
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5905 = of("invisibility");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5911 = of("weakness");
    public static final class_6880<class_1291> field_5898 = of("absorption");
    public static final class_6880<class_1291> field_5918 = of("fire_resistance");
    public static final class_6880<class_1291> field_5919 = of("blindness");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_18980 = of("hero_of_the_village");

    private static class_6880<class_1291> of(String name) { return class_6880.of(new class_1291(name)); }
}
