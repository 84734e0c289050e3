/*
 * Checks what booting registers and what a first join resets on the client. Seven mod items are
 * looked up by id and must each stack to 1. The creative tab must list them in exactly that order,
 * and the finger snap sound must be registered under its id. Client state is then made stale
 * before a join, so the asserts prove the join's sync replaced it.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavirex.mod.client.CollectorClientState;
import com.quavirex.mod.client.GasterClientState;
import com.quavirex.mod.item.ModItemGroups;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHolder;
import com.quavirex.mod.sound.ModSounds;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void bootRegistersTheModAndAJoinSyncsTheClient() {
        MinecraftServer server = Example.boot();
        List<String> ids = List.of("collector_gloves", "merchant_contract", "sukuna_soul", "kirito_sword", "sorcerer_staff", "paladin_sword", "gaster_rune");
        for (String id : ids) assertEquals(1, class_7923.field_41178.get(class_2960.method_60655("paradise", id)).getMaxCount(), id);
        assertEquals(ModItems.GASTER_RUNE, class_7923.field_41178.get(class_2960.method_60655("paradise", "gaster_rune")));
        assertEquals(ModItemGroups.PARADISE_TAB, class_7923.field_44687.get(class_2960.method_60655("paradise", "paradise_tab")));
        // Each displayed stack is mapped back to its registry path, so any change in tab order or
        // contents fails this equality.
        assertEquals(ids, ModItemGroups.PARADISE_TAB.getDisplayStacks().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).toList());
        assertTrue(ModItemGroups.PARADISE_TAB.getIcon().method_31574(ModItems.COLLECTOR_GLOVES));
        assertEquals(ModSounds.FINGER_SNAP, class_7923.field_41172.get(ModSounds.FINGER_SNAP_ID));

        // Seeded with non-empty values; after the join they must read as an empty list, 0 and
        // false.
        CollectorClientState.update(List.of("stale"), 3, 99);
        GasterClientState.hasGasterRune = true;
        class_3222 player = Example.join(server, "Alex");
        assertInstanceOf(RuneHolder.class, player);
        assertInstanceOf(GasterHolder.class, player);
        assertEquals(List.of(), CollectorClientState.activeAbilities);
        assertEquals(0, CollectorClientState.remainingSeconds);
        assertEquals(false, GasterClientState.hasGasterRune);
    }
}
