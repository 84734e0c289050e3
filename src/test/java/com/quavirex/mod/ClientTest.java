/*
 * Renders the client HUD and the inventory screen and checks where text, items, tooltips and
 * pixels land. Server payloads seed the client state, and keys and the mouse are set on the client
 * singleton. Each render returns a frame whose recorded texts and items are matched by exact
 * string and position.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_B;

import com.quavirex.mod.client.RuneClientState;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.network.ModNetworking;
import com.quavirex.mod.rune.RuneHolder;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_490;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ClientTest {
    private final MinecraftServer server = Example.boot();
    private final class_310 client = class_310.method_1551();
    private final class_3222 player = Example.join(server, "Viewer");

    private static boolean drawn(List<class_332.Drawn> list, String text, int x, int y) { return list.contains(new class_332.Drawn(text, x, y)); }

    @Test
    void theHudShowsTheCopiedAbilityAndTheVoidFormTimer() throws Exception {
        // Two copied abilities, selected index 1 and 125 seconds, which the HUD draws as 02:05.
        ServerPlayNetworking.send(player, new ModNetworking.SyncCollectorPayload(List.of("sukuna_power", "kirito_burst"), 1, 125));
        ServerPlayNetworking.send(player, new ModNetworking.SyncGasterPayload(0, 0, 0, 30000, 0, true));
        // B is held through the render so the hint line appears; index 1 of two entries reads as
        // 2/2.
        client.pressKey(GLFW_KEY_B);
        Example.tick(server, 1);
        class_332 frame = client.render();
        client.releaseKey(GLFW_KEY_B);
        frame.save(Path.of("target", "hud.png"));
        // Rows are anchored to the scaled window height: the hint sits at y-10 and the ability
        // lines at y+2 and y+12.
        int y = client.method_22683().method_4502() - 55;
        assertTrue(drawn(frame.texts, "02:05", 10, 10), frame.texts.toString());
        assertTrue(drawn(frame.texts, "Рывок Кирито", 30, y + 2));
        assertTrue(drawn(frame.texts, "Руна Кирито", 30, y + 12));
        assertTrue(drawn(frame.items, "minecraft:diamond_sword", 10, y + 2));
        assertTrue(drawn(frame.texts, "[B + Колёсико мыши: 2/2]", 10, y - 10));
        assertTrue(drawn(frame.texts, "00:30", 10, 24));

        // With this option set the render has no text at all. It is reset afterwards because the
        // client singleton outlives the test.
        client.field_1690.field_1842 = true;
        assertTrue(client.render().texts.isEmpty());
        client.field_1690.field_1842 = false;
    }

    @Test
    void theRuneButtonTogglesThePanelAndTheSlot() throws Exception {
        ((RuneHolder) client.field_1724).paradise$setRune(class_1799.field_8037);
        class_490 screen = new class_490(client.field_1724);
        client.setScreen(screen);
        class_4185 button = (class_4185) screen.children().get(0);
        int x = button.getX() - 77, y = button.getY() - 44;
        // The panel origin is centred for a 176-wide screen: a 480-wide scaled window puts it at
        // 152.
        assertEquals((client.method_22683().getScaledWidth() - 176) / 2, x);
        client.mouseX = x + 80;
        client.mouseY = y + 25;
        class_332 frame = client.render();
        frame.save(Path.of("target", "inventory.png"));
        assertTrue(frame.tooltips.get(0).text().startsWith("Слот для Руны"));

        // The click lands 3 and 4 pixels inside the button and closes the panel, which also
        // disables slot 46.
        client.click(x + 80, y + 48);
        assertFalse(RuneClientState.isPanelOpen);
        assertFalse(screen.getScreenHandler().method_7611(46).method_7682());
        assertTrue(button.getTooltip().message().getString().endsWith("§eЛКМ: открыть слот"));
        ((RuneHolder) client.field_1724).paradise$setRune(new class_1799(ModItems.GASTER_RUNE));
        client.mouseX = x + 80;
        client.mouseY = y + 25;
        frame = client.render();
        assertTrue(frame.tooltips.isEmpty());
        // With a rune equipped, the hover shows no tooltip, and the pixel 12 right and 3 down from
        // the button is 0xFF00FFAA.
        assertEquals(0xFF00FFAA, frame.getImage().getRGB(x + 77 + 12, y + 44 + 3));

        // One client tick undoes the button's move and puts it back at the panel offset.
        button.method_46421(0);
        client.tick();
        assertEquals(x + 77, button.getX());
        client.click(x + 80, y + 48);
        assertTrue(RuneClientState.isPanelOpen);
        assertTrue(screen.getScreenHandler().method_7611(46).method_7682());
        client.setScreen(null);
    }
}
