/*
 * Covers the collector role: storing runes and artifacts in the pouch, absorbing them with C into
 * copied abilities, choosing among them with B and the wheel, and their expiry. Every test gets a
 * new server and a player granted the collector role with the gloves as rune. Chat and overlay are
 * cleared because they live on the client singleton. The CollectorData object is read once and
 * then filled or inspected directly, while key presses go through Example.press.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_B;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_C;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_V;

import com.quavirex.mod.client.CollectorClientState;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.network.ModNetworking;
import com.quavirex.mod.rune.CollectorData;
import com.quavirex.mod.rune.RuneHolder;
import com.quavirex.mod.screen.CollectorPouchScreenHandler;
import com.quavirex.mod.sound.ModSounds;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CollectorTest {
    private final MinecraftServer server = Example.boot();
    private final class_310 client = class_310.method_1551();
    private final class_3222 player = Example.join(server, "Collector");
    private final CollectorData data = ((RuneHolder) player).paradise$getCollectorData();

    CollectorTest() {
        Example.grant(server, player, "collector");
        ((RuneHolder) player).paradise$setRune(new class_1799(ModItems.COLLECTOR_GLOVES));
        client.chat.clear();
        client.overlay.clear();
    }

    /**
     * Fails the test unless the player's open handler is the pouch.
     */
    private CollectorPouchScreenHandler pouch() { return assertInstanceOf(CollectorPouchScreenHandler.class, player.field_7512); }

    @Test
    void thePouchTakesOnlyRunesAndArtifactsAndKeepsThem() {
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8687));
        player.method_31548().method_5447(10, new class_1799(ModItems.SORCERER_STAFF));
        Example.press(server, GLFW_KEY_V);
        // Handler slots 54 and 55 here stand for inventory indices 9 and 10. The plain item stays
        // at 9, while the staff moves into pouch slot 0.
        pouch().method_7593(54, 0, class_1713.field_7794, player);
        pouch().method_7593(55, 0, class_1713.field_7794, player);
        assertTrue(player.method_31548().method_5438(9).method_31574(class_1802.field_8687));
        assertTrue(pouch().method_7611(0).method_7677().method_31574(ModItems.SORCERER_STAFF));
        // After the screen closes, the rune storage holds the one stack.
        player.closeHandledScreen();
        assertEquals(1, data.getRuneStorage().size());

        // Reopening through the payload after a tick shows the same staff, so the storage is
        // loaded back.
        ClientPlayNetworking.send(new ModNetworking.OpenPouchPayload());
        Example.tick(server, 1);
        assertTrue(pouch().method_7611(0).method_7677().method_31574(ModItems.SORCERER_STAFF));
    }

    @Test
    void cAbsorbsThePouchThenUsesTheCopiedAbility() {
        // Three stacks with sukuna twice: each ability appears once, in first-seen order, while
        // the chat still counts 3 absorbed items.
        data.getRuneStorage().addAll(List.of(new class_1799(ModItems.SUKUNA_SOUL), new class_1799(ModItems.KIRITO_SWORD), new class_1799(ModItems.SUKUNA_SOUL)));
        Example.press(server, GLFW_KEY_C);
        assertTrue(data.getRuneStorage().isEmpty());
        assertEquals(List.of("sukuna_power", "sukuna_vitality", "kirito_resistance", "kirito_burst"), data.getActiveAbilities());
        assertTrue(data.hasPassive("sukuna") && data.hasPassive("kirito"));
        assertEquals(List.of("sukuna_power", "sukuna_vitality", "kirito_resistance", "kirito_burst"), CollectorClientState.activeAbilities);
        // Above 590 of the ten minutes, right after absorbing.
        assertTrue(CollectorClientState.remainingSeconds > 590);
        assertTrue(server.getOverworld().playedSounds.contains(ModSounds.FINGER_SNAP));
        assertTrue(client.chat.get(0).contains("(3 шт.)"));
        assertEquals(60, player.method_6063());

        // Selected index 0 is sukuna_power, so C now grants field_5910 at amplifier 1.
        Example.press(server, GLFW_KEY_C);
        assertEquals(1, player.method_6112(class_1294.field_5910).method_5578());
        assertTrue(client.overlay.contains("§4[Сила Сукуны активирована]"));
    }

    @Test
    void bWithTheWheelCyclesTheSelection() {
        data.getRuneStorage().add(new class_1799(ModItems.GASTER_RUNE));
        Example.press(server, GLFW_KEY_C);
        client.pressKey(GLFW_KEY_B);
        // A downward step is delta +1, moving the selection from 0 to 1. Two ticks let the payload
        // reach the server and the sync come back.
        client.mouse.method_1598(0, 0, -1);
        Example.tick(server, 2);
        assertEquals(1, data.getSelectedAbilityIndex());
        assertEquals(1, CollectorClientState.selectedIndex);
        assertTrue(client.overlay.contains("§6[Выбрано]: §eГлитч-рывок §7(Руна Гастера)"));
        // Two upward steps go from 1 to 0 and then wrap to 2, the last copied entry. The hotbar
        // stays at 0 because the scroll was cancelled.
        client.mouse.method_1598(0, 0, 1);
        client.mouse.method_1598(0, 0, 1);
        Example.tick(server, 2);
        assertEquals(2, data.getSelectedAbilityIndex());
        assertEquals(0, client.field_1724.method_31548().selectedSlot);
        client.releaseKey(GLFW_KEY_B);
        // With B released, the same step scrolls the hotbar from slot 0 to 1.
        client.mouse.method_1598(0, 0, -1);
        assertEquals(1, client.field_1724.method_31548().selectedSlot);
    }

    @Test
    void copiesEndAfterTenMinutes() {
        data.getRuneStorage().add(new class_1799(ModItems.SUKUNA_SOUL));
        Example.press(server, GLFW_KEY_C);
        Example.tick(server, 1);
        assertEquals(60, player.method_45326(class_5134.field_23716));
        // A past timestamp makes the next ticks expire the copies, restore maximum health to 20,
        // and send the expiry chat line and an empty sync.
        data.setExpirationTimestamp(System.currentTimeMillis() - 1);
        Example.tick(server, 2);
        assertTrue(data.getActiveAbilities().isEmpty());
        assertEquals(20, player.method_45326(class_5134.field_23716));
        assertEquals("§6[Коллекционер] §eСрок действия скопированных способностей истёк!", client.chat.get(client.chat.size() - 1));
        assertTrue(CollectorClientState.activeAbilities.isEmpty());
    }

    @Test
    void anEmptyPouchOrOneWithNothingToAbsorbChangesNothing() {
        Example.press(server, GLFW_KEY_C);
        assertEquals(List.of("§cСпециальный инвентарь рун (клавиша V) пуст! Поместите руны для поглощения."), client.overlay);
        // The gloves are nothing to absorb: a different message appears, the stack stays and no
        // abilities start.
        data.getRuneStorage().add(new class_1799(ModItems.COLLECTOR_GLOVES));
        Example.press(server, GLFW_KEY_C);
        assertEquals("§cВ специальном инвентаре нет подходящих рун или артефактов для поглощения!", client.overlay.get(1));
        assertEquals(1, data.getRuneStorage().size());
        assertTrue(data.getActiveAbilities().isEmpty());

        // Sneaking alone gives the collector field_5905 after one tick, with nothing absorbed.
        player.setSneaking(true);
        Example.tick(server, 1);
        assertNotNull(player.method_6112(class_1294.field_5905));
    }
}
