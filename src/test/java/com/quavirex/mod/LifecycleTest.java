/*
 * Follows the player's rune and collector data across save and rejoin, death, respawn and
 * keep-inventory, plus the XP refunds at the anvil and enchanting table. Helpers build real anvil
 * and table handlers on the player inventory and set the level to 10 first, so the asserts compare
 * against 10. Role advancements decide which artifacts come back on respawn and whether an XP cost
 * is refunded.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavirex.mod.client.CollectorClientState;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.CollectorData;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1542;
import net.minecraft.class_1706;
import net.minecraft.class_1713;
import net.minecraft.class_1718;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class LifecycleTest {
    private final MinecraftServer server = Example.boot();
    private final class_3222 player = Example.join(server, "Mortal");

    private static RuneHolder holder(class_3222 player) { return (RuneHolder) player; }

    /**
     * Item entities within 2 blocks of the player's bounding box.
     */
    private List<class_1542> drops() { return server.getOverworld().method_8390(class_1542.class, player.method_5829().method_1014(2), e -> true); }

    /**
     * 100 generic damage, enough to kill a player at 20 health.
     */
    private void die() { player.method_64397(server.getOverworld(), server.getOverworld().method_48963().generic(), 100); }

    private int anvil(class_1792 left) {
        class_1706 anvil = new class_1706(1, player.method_31548());
        // Moves the level by the difference to 10, so each helper starts from exactly 10.
        player.method_7316(10 - player.field_7520);
        anvil.method_7611(0).method_53512(new class_1799(left));
        anvil.setCursorStack(new class_1799(class_1802.field_8687, 2));
        // Clicks the second input slot, then the output, leaving the result on the cursor.
        anvil.method_7593(1, 0, class_1713.field_7790, player);
        anvil.method_7593(2, 0, class_1713.field_7790, player);
        assertTrue(anvil.method_34255().method_31574(left));
        return player.field_7520;
    }

    private boolean enchant(int lapis) {
        class_1718 table = new class_1718(1, player.method_31548());
        player.method_7316(10 - player.field_7520);
        // Entry 1 of field_7808 is set to 5 for the option 1 that method_7604 uses below.
        table.field_7808[1] = 5;
        table.method_7611(0).method_53512(new class_1799(class_1802.field_8802));
        table.method_7611(1).method_53512(new class_1799(class_1802.field_8687, lapis));
        return table.method_7604(player, 1);
    }

    @Test
    void saveLoadDeathRespawnAndRefunds() {
        for (String role : List.of("kirito", "sorcerer", "paladin")) Example.grant(server, player, role);
        holder(player).paradise$setRune(new class_1799(ModItems.KIRITO_SWORD));
        CollectorData data = holder(player).paradise$getCollectorData();
        data.getRuneStorage().add(new class_1799(ModItems.SUKUNA_SOUL));
        data.getActiveAbilities().addAll(List.of("sukuna_power", "sukuna_vitality"));
        data.getActivePassiveSources().add("sukuna");
        data.setExpirationTimestamp(System.currentTimeMillis() + 60000);
        data.setSelectedAbilityIndex(1);

        // With the kirito role, the anvil repair leaves the level at 10.
        assertEquals(10, anvil(class_1802.field_8802));
        assertTrue(enchant(3));
        assertEquals(10, player.field_7520);

        // Rejoining under the same UUID must restore the rune, abilities, selection, expiry and
        // pouch from the saved data.
        server.disconnect(player);
        class_3222 back = server.join("Mortal", player.method_5667(), class_310.method_1551());
        assertTrue(RuneHelper.getEquippedRune(back).method_31574(ModItems.KIRITO_SWORD));
        CollectorData loaded = holder(back).paradise$getCollectorData();
        assertEquals(List.of("sukuna_power", "sukuna_vitality"), loaded.getActiveAbilities());
        assertEquals(1, loaded.getSelectedAbilityIndex());
        assertEquals(data.getExpirationTimestamp(), loaded.getExpirationTimestamp());
        assertTrue(loaded.hasPassive("sukuna") && loaded.getRuneStorage().get(0).method_31574(ModItems.SUKUNA_SOUL));

        ((GasterHolder) back).paradise$setGasterGlitchTicks(50);
        // Death resets the glitch ticks, empties the rune slot and drops exactly one KIRITO_SWORD
        // item nearby.
        back.method_64397(server.getOverworld(), server.getOverworld().method_48963().generic(), 100);
        assertEquals(0, ((GasterHolder) back).paradise$getGasterGlitchTicks());
        assertTrue(RuneHelper.getEquippedRune(back).method_7960());
        assertTrue(server.getOverworld().method_8390(class_1542.class, back.method_5829().method_1014(2), e -> e.getStack().method_31574(ModItems.KIRITO_SWORD)).size() == 1);

        // Cleared so the assert after respawn proves the abilities were synced again.
        CollectorClientState.update(List.of(), 0, 0);
        class_3222 respawned = server.respawn(back, false);
        Example.tick(server, 1);
        // After respawn the rune is equipped again and the two granted artifacts fill inventory
        // indices 0 and 1, while the copied abilities survive.
        assertTrue(RuneHelper.getEquippedRune(respawned).method_31574(ModItems.KIRITO_SWORD));
        assertTrue(respawned.method_31548().method_5438(0).method_31574(ModItems.SORCERER_STAFF));
        assertTrue(respawned.method_31548().method_5438(1).method_31574(ModItems.PALADIN_SWORD));
        assertEquals(List.of("sukuna_power", "sukuna_vitality"), holder(respawned).paradise$getCollectorData().getActiveAbilities());
        assertEquals(List.of("sukuna_power", "sukuna_vitality"), CollectorClientState.activeAbilities);
    }

    @Test
    void glovesStayKeepInventoryKeepsAndOnlyKiritoIsRefunded() {
        holder(player).paradise$setRune(new class_1799(ModItems.COLLECTOR_GLOVES));
        // With the gloves as rune, death drops nothing and respawn shows them still equipped.
        die();
        assertTrue(drops().isEmpty());
        assertTrue(RuneHelper.getEquippedRune(server.respawn(player, false)).method_31574(ModItems.COLLECTOR_GLOVES));

        class_3222 gaster = Example.join(server, "Keeper");
        holder(gaster).paradise$setRune(new class_1799(ModItems.GASTER_RUNE));
        for (String role : List.of("sorcerer", "paladin")) Example.grant(server, gaster, role);
        gaster.method_31548().method_5447(0, new class_1799(class_1802.field_8687));
        // With keep-inventory on, the rune stays equipped at death; the kept item holds index 0
        // and the granted artifacts follow at 1 and 2. The rule is switched off again afterwards.
        server.getGameRules().setValue(class_1928.field_19389, true);
        gaster.method_64397(server.getOverworld(), server.getOverworld().method_48963().generic(), 100);
        assertTrue(RuneHelper.getEquippedRune(gaster).method_31574(ModItems.GASTER_RUNE));
        class_3222 kept = server.respawn(gaster, false);
        server.getGameRules().setValue(class_1928.field_19389, false);
        assertTrue(RuneHelper.getEquippedRune(kept).method_31574(ModItems.GASTER_RUNE));
        assertTrue(kept.method_31548().method_5438(0).method_31574(class_1802.field_8687));
        assertTrue(kept.method_31548().method_5438(1).method_31574(ModItems.SORCERER_STAFF));
        assertTrue(kept.method_31548().method_5438(2).method_31574(ModItems.PALADIN_SWORD));

        class_3222 empty = Example.join(server, "Empty");
        // A player with no rune saves no paradise_rune key, and loading that save leaves a rune
        // set afterwards in place.
        Map<String, Object> saved = empty.saveData();
        assertFalse(saved.containsKey("paradise_rune"));
        holder(empty).paradise$setRune(new class_1799(ModItems.SUKUNA_SOUL));
        empty.loadData(saved);
        assertTrue(RuneHelper.getEquippedRune(empty).method_31574(ModItems.SUKUNA_SOUL));
        // A map without an expiry decodes with expiration 0.
        assertEquals(0, CollectorData.CODEC.decode(Map.of("selectedAbilityIndex", 2)).getExpirationTimestamp());

        // Before the kirito grant, the same repair costs 3 levels, 10 down to 7.
        assertEquals(10 - 3, anvil(class_1802.field_8802));
        Example.grant(server, player, "kirito");
        // With one lapis the enchant is refused and the level stays at 10.
        assertFalse(enchant(1));
        assertEquals(10, player.field_7520);
    }
}
