/*
 * Covers the gaster rune: the glitch state from X, the dash on C, the void form on V, and the
 * passive hit counter. Each test places the player at 0.5, 64, 0.5 with yaw 0, so the dash runs
 * along +z, and spawns golems at chosen z on that line. Timestamps and cooldowns are pushed
 * directly through GasterHolder and CooldownManager to reach the end of a state without waiting.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_C;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_V;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_X;

import com.quavirex.mod.client.GasterClientState;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHolder;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class GasterTest {
    private final MinecraftServer server = Example.boot();
    private final List<String> overlay = class_310.method_1551().overlay;
    private final class_3222 player = Example.join(server, "Gaster");
    private final GasterHolder gaster = (GasterHolder) player;

    GasterTest() {
        Example.grant(server, player, "gaster");
        ((RuneHolder) player).paradise$setRune(new class_1799(ModItems.GASTER_RUNE));
        player.method_5808(0.5, 64, 0.5, 0, 0);
        overlay.clear();
    }

    private class_1439 golem(double z) {
        class_1439 golem = class_1299.field_6147.method_5883(server.getOverworld(), class_3730.field_16462);
        golem.setPos(0.5, 64, z);
        server.getOverworld().method_8649(golem);
        return golem;
    }

    @Test
    void glitchDashAndVoidForm() {
        class_1439 target = golem(30);
        Example.press(server, GLFW_KEY_X);
        // Glitch ticks start above 190 and field_5905 is applied; the client's cooldown reads
        // above 40 seconds.
        assertTrue(gaster.paradise$getGasterGlitchTicks() > 190);
        assertTrue(player.method_6112(class_1294.field_5905) != null);
        assertTrue(GasterClientState.getDynamicGlitchCooldownSeconds() > 40);
        // Hitting a golem ends the glitch at once: ticks go to 0, the effect is gone, 1 damage is
        // dealt and the counter stands at 1 of 3.
        player.method_7324(target);
        assertEquals(0, gaster.paradise$getGasterGlitchTicks());
        assertNull(player.method_6112(class_1294.field_5905));
        assertEquals(99, target.method_6032());
        assertEquals("§d[Сбой реальности: 1/3]", overlay.get(overlay.size() - 1));

        class_1439 onPath = golem(3);
        Example.press(server, GLFW_KEY_C);
        // The dash moves 6 blocks, z 0.5 to 6.5, past the golem at z 3. A tick later that golem
        // has field_5909 and the counter is at 2.
        assertEquals(6.5, player.method_23321(), 1e-9);
        Example.tick(server, 1);
        assertEquals(1, onPath.method_6112(class_1294.field_5909).method_5578());
        assertEquals(2, gaster.paradise$getGasterPassiveHits());

        Example.press(server, GLFW_KEY_V);
        assertEquals(1, player.method_6112(class_1294.field_5904).method_5578());
        // Void form lifts this attribute to 1.25; 8 generic damage then costs only 6 health, 20
        // down to 14.
        assertEquals(1.25, player.method_5996(class_5134.field_23721).getValue(), 1e-9);
        player.method_64397(server.getOverworld(), server.getOverworld().method_48963().generic(), 8);
        assertEquals(14, player.method_6032());
        // With the end time in the past, one tick restores the attribute, removes the effect and
        // posts the end message.
        gaster.paradise$setGasterVoidFormEndMs(System.currentTimeMillis() - 1);
        Example.tick(server, 1);
        assertEquals(1.0, player.method_5996(class_5134.field_23721).getValue(), 1e-9);
        assertNull(player.method_6112(class_1294.field_5904));
        assertTrue(overlay.contains("§5[Форма абсолютной пустоты завершилась]"));
    }

    @Test
    void theThirdHitWeakensAndSlowsTheTarget() {
        class_1439 target = golem(2);
        class_1439 friend = golem(2);
        // With a shared team, the hit on the friend does not count, so the target needs three hits
        // of its own.
        friend.team = player.team = "blue";
        gaster.paradise$setGasterVoidFormEndMs(System.currentTimeMillis() + 60000);
        player.method_7324(friend);
        player.method_7324(target);
        player.method_7324(target);
        assertNull(target.method_6112(class_1294.field_5911));
        player.method_7324(target);
        assertEquals(1, target.method_6112(class_1294.field_5911).method_5578());
        // 200 ticks is the 10 seconds named in the message; the counter resets to 0 after the
        // third hit.
        assertEquals(200, target.method_6112(class_1294.field_5909).method_5584());
        assertEquals(0, gaster.paradise$getGasterPassiveHits());
        assertEquals("§5[Сбой реальности: Слабость II и Замедление на 10 сек.!]", overlay.get(overlay.size() - 1));
    }

    @Test
    void dashAndVoidFormRules() {
        // A block right ahead stops the dash entirely with a message and no cooldown started, so C
        // can be tried again.
        server.getOverworld().setBlock(0, 64, 1, true);
        Example.press(server, GLFW_KEY_C);
        assertEquals(List.of("§cПрепятствие перед вами! Невозможно совершить рывок."), overlay);
        assertFalse(CooldownManager.isCooldownActive(player, "gaster_dash"));

        server.getOverworld().setBlock(0, 64, 1, false);
        // A block at z 4 stops the dash at z 3.5, short of the obstacle, instead of the full 6.5.
        server.getOverworld().setBlock(0, 64, 4, true);
        Example.press(server, GLFW_KEY_C);
        assertEquals(3.5, player.method_23321(), 1e-9);

        Example.press(server, GLFW_KEY_V);
        // Across a cooldown restart, a second V leaves the attribute at 1.25 with the
        // gaster_void_damage modifier present, not stacked higher.
        CooldownManager.startCooldown(player, "gaster_void_form", 0);
        Example.press(server, GLFW_KEY_V);
        assertEquals(1.25, player.method_5996(class_5134.field_23721).getValue(), 1e-9);
        assertTrue(player.method_5996(class_5134.field_23721).getModifier(class_2960.method_60655("paradise", "gaster_void_damage")) != null);

        Example.press(server, GLFW_KEY_X);
        Example.tick(server, 5);
        overlay.clear();
        // The refused second X shows a remaining time starting with 4 and leaves the running
        // glitch count below 195 rather than restarting it.
        Example.press(server, GLFW_KEY_X);
        assertTrue(overlay.get(0).startsWith("§cСпособность на перезарядке! Осталось: 4"), overlay.get(0));
        assertTrue(gaster.paradise$getGasterGlitchTicks() < 200 - 5);
    }
}
