// Stand-in for Minecraft's Items (host): the vanilla items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", 64);
    public static final class_1792 field_8687 = register("emerald", 64);
    public static final class_1792 field_8695 = register("gold_ingot", 64);
    public static final class_1792 field_8137 = register("nether_star", 64);
    public static final class_1792 field_8463 = register("golden_apple", 64);
    public static final class_1792 field_8894 = register("blaze_rod", 64);
    public static final class_1792 field_8773 = register("iron_block", 64);
    public static final class_1792 field_8845 = register("golden_sword", 1);
    public static final class_1792 field_8255 = register("shield", 1);
    public static final class_1792 field_8058 = register("diamond_chestplate", 1);
    public static final class_1792 field_8802 = register("diamond_sword", 1);
    public static final class_1792 field_27063 = register("amethyst_shard", 64);
    public static final class_1792 field_8634 = register("ender_pearl", 16);
    public static final class_1792 field_38746 = register("echo_shard", 64);
    public static final class_1792 field_8861 = register("wheat", 64);
    public static final class_1792 field_8529 = register("book", 64);
    public static final class_1792 field_8523 = register("iron_chestplate", 1);
    public static final class_1792 field_8403 = register("iron_pickaxe", 1);
    public static final class_1792 field_8102 = register("bow", 1);
    public static final class_1792 field_8895 = register("map", 64);
    public static final class_1792 field_8745 = register("leather", 64);
    public static final class_1792 field_8389 = register("porkchop", 64);
    public static final class_1792 field_8740 = register("brewing_stand", 64);
    public static final class_1792 field_8378 = register("fishing_rod", 1);
    public static final class_1792 field_8621 = register("item_8621", 64);
    public static final class_1792 field_19044 = register("white_wool", 64);
    public static final class_1792 field_8371 = register("iron_sword", 1);

    /**
     * This stub registers each item with only an id and a stack limit; Minecraft's items also
     * carry their behaviour and other settings.
     */
    private static class_1792 register(String name, int maxCount) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", name));
        return class_2378.method_10230(class_7923.field_41178, key.method_29177(), new class_1792(new class_1792.class_1793().method_7889(maxCount).method_63686(key)));
    }
}
