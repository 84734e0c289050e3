/*
 * Defines the creative tab with id paradise:paradise_tab, whose icon is the collector gloves and
 * whose contents are the seven mod items. The tab object is built in the static initializer. The
 * registry registration happens only when initialize() is called.
 */
package com.quavirex.mod.item;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItemGroups {

    /**
     * Registry key under which initialize() stores the tab; the display name comes from the
     * translation key below.
     */
    public static final class_5321<class_1761> PARADISE_TAB_KEY = class_5321.method_29179(
            class_7924.field_44688,
            class_2960.method_60655("paradise", "paradise_tab")
    );

    /**
     * The icon supplier builds its stack only when called, not at class initialization.
     */
    public static final class_1761 PARADISE_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.COLLECTOR_GLOVES))
            .method_47321(class_2561.method_43471("itemGroup.paradise.paradise_tab"))
            .method_47317((displayContext, entries) -> {
                // Items appear in the tab in this order; a new item must be listed here to show up
                // in the tab.
                entries.method_45421(ModItems.COLLECTOR_GLOVES);
                entries.method_45421(ModItems.MERCHANT_CONTRACT);
                entries.method_45421(ModItems.SUKUNA_SOUL);
                entries.method_45421(ModItems.KIRITO_SWORD);
                entries.method_45421(ModItems.SORCERER_STAFF);
                entries.method_45421(ModItems.PALADIN_SWORD);
                entries.method_45421(ModItems.GASTER_RUNE);
            })
            .method_47324();

    public static void initialize() {
        class_2378.method_39197(class_7923.field_44687, PARADISE_TAB_KEY, PARADISE_TAB);
    }
}
