/*
 * Exercises the X and C ability keys and the rune passives for each role. Every player comes from
 * player(), which joins, grants the role advancement and places the item. The test then drives
 * Example.press or Example.tick and checks effects, health, spawned entities and the client
 * overlay messages. The overlay list belongs to the client singleton, so it outlives a test and is
 * emptied before each one.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_C;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_X;

import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHolder;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1538;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbilityTest {
    /**
     * A field initializer, so each test instance boots its own server.
     */
    private final MinecraftServer server = Example.boot();
    private final List<String> overlay = class_310.method_1551().overlay;

    @BeforeEach
    void clearMessages() { overlay.clear(); }

    /** A new player with the role; a rune goes into the rune slot, an artifact into the main hand. */
    private class_3222 player(String role, class_1792 item) {
        class_3222 player = Example.join(server, role);
        Example.grant(server, player, role);
        // Only these two artifacts go to inventory index 0; every other item, including
        // KIRITO_SWORD and COLLECTOR_GLOVES, is set as the rune.
        if (item == ModItems.SORCERER_STAFF || item == ModItems.PALADIN_SWORD) player.method_31548().method_5447(0, new class_1799(item));
        else ((RuneHolder) player).paradise$setRune(new class_1799(item));
        return player;
    }

    private static void assertEffect(class_3222 player, class_6880<class_1291> effect, int amplifier) {
        // Amplifier 0 is the first level; the effect's name labels a failed assertion.
        assertEquals(amplifier, player.method_6112(effect).method_5578(), effect.comp_349().name());
    }

    private class_1439 golem(double x, double y, double z) {
        // Spawned at an explicit spot so the abilities have a target at a known distance.
        class_1439 golem = class_1299.field_6147.method_5883(server.getOverworld(), class_3730.field_16462);
        golem.setPos(x, y, z);
        server.getOverworld().method_8649(golem);
        return golem;
    }

    @Test
    void xGivesEachRoleItsFirstAbility() {
        class_3222 sukuna = player("sukuna", ModItems.SUKUNA_SOUL);
        Example.press(server, GLFW_KEY_X);
        assertEffect(sukuna, class_1294.field_5910, 1);
        assertEffect(sukuna, class_1294.field_5924, 1);

        class_3222 kirito = player("kirito", ModItems.KIRITO_SWORD);
        Example.press(server, GLFW_KEY_X);
        assertEffect(kirito, class_1294.field_5907, 1);

        class_3222 paladin = player("paladin", ModItems.PALADIN_SWORD);
        Example.press(server, GLFW_KEY_X);
        assertEffect(paladin, class_1294.field_5910, 1);
        assertEffect(paladin, class_1294.field_5907, 1);
        // The paladin gets the same field_5924 effect as sukuna, but at amplifier 0 instead of 1.
        assertEffect(paladin, class_1294.field_5924, 0);

        class_3222 sorcerer = player("sorcerer", ModItems.SORCERER_STAFF);
        sorcerer.setPos(0.5, 64, 0.5);
        // The golem at z 5 stands between the sorcerer at z 0.5 and this block at z 6.
        server.getOverworld().setBlock(0, 65, 6, true);
        class_1439 target = golem(0.5, 64, 5);
        Example.press(server, GLFW_KEY_X);
        assertEquals(1, server.getOverworld().method_8390(class_1538.class, sorcerer.method_5829().method_1014(10), e -> true).size());
        // The hit costs the golem 20 health, 100 down to 80, while the sorcerer ends at 20.
        assertEquals(80, target.method_6032());
        assertEquals(3, target.method_6112(class_1294.field_5911).method_5578());
        assertEquals(4, target.method_6112(class_1294.field_5909).method_5578());
        assertTrue(target.method_6112(class_1294.field_5919) != null);
        assertEquals(20, sorcerer.method_6032());

        class_3222 victim = Example.join(server, "Victim");
        class_3222 collector = player("collector", ModItems.COLLECTOR_GLOVES);
        victim.setPos(101, 0, 100);
        collector.setPos(100, 0, 100);
        Example.press(server, GLFW_KEY_X);
        class_1707 chest = assertInstanceOf(class_1707.class, collector.field_7512);
        assertEquals(victim.method_31548(), chest.getInventory());
        // Seventy-two slots: the victim's 36 plus the collector's own 36.
        assertEquals(36 + 36, chest.field_7761.size());
        assertEquals("Инвентарь Victim", class_310.method_1551().screenTitle.getString());
    }

    @Test
    void cGivesEachRoleItsSecondAbility() {
        class_3222 sorcerer = player("sorcerer", ModItems.SORCERER_STAFF);
        sorcerer.setPos(3, 64, 3);
        Example.press(server, GLFW_KEY_C);
        // A 0.5 margin around the sorcerer finds exactly one golem, whose x of 3 matches the
        // sorcerer's own x, so C summons it at the caster.
        List<class_1439> golems = server.getOverworld().method_8390(class_1439.class, sorcerer.method_5829().method_1014(0.5), g -> true);
        assertEquals(1, golems.size());
        assertEquals(3, golems.get(0).method_23317());

        class_3222 sukuna = player("sukuna", ModItems.SUKUNA_SOUL);
        Example.press(server, GLFW_KEY_C);
        assertEffect(sukuna, class_1294.field_5898, 4);

        class_3222 paladin = player("paladin", ModItems.PALADIN_SWORD);
        Example.press(server, GLFW_KEY_C);
        assertEffect(paladin, class_1294.field_5898, 1);
        assertEffect(paladin, class_1294.field_5918, 0);

        class_3222 kirito = player("kirito", ModItems.KIRITO_SWORD);
        Example.press(server, GLFW_KEY_C);
        assertEffect(kirito, class_1294.field_5904, 1);
        assertEffect(kirito, class_1294.field_5910, 0);
    }

    @Test
    void pressesFollowTheRules() {
        class_3222 carrier = player("merchant", ModItems.MERCHANT_CONTRACT);
        ((RuneHolder) carrier).paradise$setRune(class_1799.field_8037);
        // The contract sits in inventory index 5 while the rune slot is empty, so carrying it does
        // not count. The press only yields the reminder and no field_18980 effect.
        carrier.method_31548().method_5447(5, new class_1799(ModItems.MERCHANT_CONTRACT));
        Example.press(server, GLFW_KEY_X);
        assertEquals(List.of("§cЭкипируйте руну в слот рун для использования!"), overlay);
        assertNull(carrier.method_6112(class_1294.field_18980));

        class_3222 sukuna = player("sukuna", ModItems.SUKUNA_SOUL);
        // A stronger effect already present at amplifier 3 must survive the press rather than drop
        // to the ability's amplifier 1.
        sukuna.method_6092(new class_1293(class_1294.field_5910, 100, 3));
        Example.press(server, GLFW_KEY_X);
        assertEffect(sukuna, class_1294.field_5910, 3);
        // Removing field_5924 first means its absence after the second press shows nothing was
        // reapplied during the cooldown.
        sukuna.method_6016(class_1294.field_5924);
        overlay.clear();
        Example.press(server, GLFW_KEY_X);
        assertEquals(1, overlay.size());
        // The pattern accepts 4 min 59 s or 5 min 0 s, depending on whether a second has passed
        // since the first press.
        assertTrue(overlay.get(0).matches("§cСпособность на перезарядке! Осталось: (4 мин 59|5 мин 0) сек"), overlay.get(0));
        assertNull(sukuna.method_6112(class_1294.field_5924));

        class_3222 sorcerer = player("sorcerer", ModItems.SORCERER_STAFF);
        // Raised to y 200, the same X press leaves a golem 3 blocks away at full health and spawns
        // no class_1538 within 60 blocks.
        sorcerer.setPos(0, 200, 0);
        class_1439 golem = golem(0, 200, 3);
        Example.press(server, GLFW_KEY_X);
        assertEquals(100, golem.method_6032());
        assertTrue(server.getOverworld().method_8390(class_1538.class, sorcerer.method_5829().method_1014(60), e -> true).isEmpty());

        overlay.clear();
        // No player is within 3 blocks at 500, 500, unlike the victim one block away earlier.
        player("collector", ModItems.COLLECTOR_GLOVES).setPos(500, 0, 500);
        Example.press(server, GLFW_KEY_X);
        assertEquals(List.of("В радиусе 3 блоков никого нет!"), overlay);
    }

    @Test
    void passivesHoldWhileTheRuneIsEquipped() {
        class_3222 kirito = player("kirito", ModItems.KIRITO_SWORD);
        // Sixty ticks without a key press still keep the kirito effect at amplifier 1.
        Example.tick(server, 60);
        assertEffect(kirito, class_1294.field_5907, 1);

        class_3222 sukuna = player("sukuna", ModItems.SUKUNA_SOUL);
        Example.tick(server, 1);
        // The sukuna rune raises maximum health to 60. Dropping the rune at 50 health brings the
        // attribute back to 20 and clamps health down to 20.
        assertEquals(60, sukuna.method_6063());
        sukuna.method_6033(50);
        ((RuneHolder) sukuna).paradise$setRune(class_1799.field_8037);
        Example.tick(server, 1);
        assertEquals(20, sukuna.method_45326(class_5134.field_23716));
        assertEquals(20, sukuna.method_6032());
    }
}
