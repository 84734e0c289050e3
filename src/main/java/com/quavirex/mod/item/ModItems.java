/*
 * Creates and registers seven items in the paradise namespace, one per static field, through the
 * shared registerItem helper. Each item is registered while the class runs its static
 * initializers.
 */
package com.quavirex.mod.item;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {
    public static final class_1792 COLLECTOR_GLOVES = registerItem("collector_gloves");
    public static final class_1792 MERCHANT_CONTRACT = registerItem("merchant_contract");
    public static final class_1792 SUKUNA_SOUL = registerItem("sukuna_soul");
    public static final class_1792 KIRITO_SWORD = registerItem("kirito_sword");
    public static final class_1792 SORCERER_STAFF = registerItem("sorcerer_staff");
    public static final class_1792 PALADIN_SWORD = registerItem("paladin_sword");
    public static final class_1792 GASTER_RUNE = registerItem("gaster_rune");

    /**
     * Builds the key from the name, for example "gaster_rune" becomes paradise:gaster_rune. It
     * limits the stack size to 1, stores the key in the settings before constructing the item, and
     * then registers the item under the same id and returns it.
     */
    private static class_1792 registerItem(String name) {
        class_5321<class_1792> itemKey = class_5321.method_29179(
                class_7924.field_41197,
                class_2960.method_60655("paradise", name)
        );

        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_7889(1)
                .method_63686(itemKey);

        return class_2378.method_10230(
                class_7923.field_41178,
                itemKey.method_29177(),
                new class_1792(settings)
        );
    }

    /**
     * The empty body is intentional: calling any static method triggers class initialization,
     * which runs the registrations above.
     */
    public static void initialize() {}
}
