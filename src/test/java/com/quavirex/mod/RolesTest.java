/*
 * Checks that the merchant ability depends on holding the role: a key press without the role only
 * shows an overlay message, and after the grant the same press applies an effect. The second test
 * reads translated display names for the item tab, the X key binding and the key category.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_X;

import com.quavirex.mod.client.ParadiseClient;
import com.quavirex.mod.item.ModItemGroups;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class RolesTest {
    private final MinecraftServer server = Example.boot();
    private final class_3222 player = Example.join(server, "Trader");

    @Test
    void grantingTheRoleUnlocksTheAbility() {
        ((RuneHolder) player).paradise$setRune(new class_1799(ModItems.MERCHANT_CONTRACT));
        // The overlay is cleared first, so the contains check sees only this press's message.
        class_310.method_1551().overlay.clear();
        Example.press(server, GLFW_KEY_X);
        assertTrue(class_310.method_1551().overlay.contains("§cУ вас нет соответствующей роли для использования этой способности!"));
        // A refused press must not apply the effect.
        assertNull(player.method_6112(class_1294.field_18980));

        Example.grant(server, player, "merchant");
        Example.press(server, GLFW_KEY_X);
        assertEquals(0, player.method_6112(class_1294.field_18980).method_5578());
        // The duration is checked as a lower bound rather than an exact value.
        assertTrue(player.method_6112(class_1294.field_18980).method_5584() > 11990);
        // The merchant grant must not also count as the emperor role.
        assertFalse(AbilityManager.hasRole(player, server, "roles/emperor"));
        assertFalse(server.grantAdvancement(player, net.minecraft.class_2960.method_60655("paradise", "roles/emperor")));
    }

    @Test
    void theTabAndTheKeysHaveNames() {
        // These are read through translation, so each assertion depends on the language entries
        // resolving to the expected text.
        assertEquals("Paradise", ModItemGroups.PARADISE_TAB.getDisplayName().getString());
        assertEquals("Первая способность (X)", class_2561.method_43471(ParadiseClient.abilityKeyX.getTranslationKey()).getString());
        assertEquals("Paradise", class_2561.method_43471(ParadiseClient.PARADISE_CATEGORY.translationKey()).getString());
    }
}
