/*
 * Client setup: installs the rune panel supplier, registers four key bindings in a mod category,
 * stores incoming collector and gaster sync payloads in their client state classes, and turns X, C
 * and V presses into ability packets with indices 0, 1 and 2. Two HUD callbacks then read that
 * state each frame: one draws the collector timer and the current ability's icon, name and source,
 * the other the void-form timer. B is never sent to the server here; it only decides whether the
 * scroll hint is drawn.
 */
package com.quavirex.mod.client;

import com.quavirex.mod.ParadiseMod;
import com.quavirex.mod.network.ModNetworking;
import com.quavirex.mod.rune.AbilityDefinition;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ParadiseClient implements ClientModInitializer {
    public static final class_304.class_11900 PARADISE_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(ParadiseMod.MOD_ID, ParadiseMod.MOD_ID));
    public static class_304 abilityKeyX;
    public static class_304 abilityKeyC;
    public static class_304 pouchKeyV;
    public static class_304 selectKeyB;

    @Override
    public void onInitializeClient() {
        // RuneSlot reads the panel flag through the supplier set here.
        RuneClientState.initialize();

        abilityKeyX = KeyBindingHelper.registerKeyBinding(new class_304("key.paradise.ability_x", org.lwjgl.glfw.GLFW.GLFW_KEY_X, PARADISE_CATEGORY));
        abilityKeyC = KeyBindingHelper.registerKeyBinding(new class_304("key.paradise.ability_c", org.lwjgl.glfw.GLFW.GLFW_KEY_C, PARADISE_CATEGORY));
        pouchKeyV = KeyBindingHelper.registerKeyBinding(new class_304("key.paradise.pouch_v", org.lwjgl.glfw.GLFW.GLFW_KEY_V, PARADISE_CATEGORY));
        selectKeyB = KeyBindingHelper.registerKeyBinding(new class_304("key.paradise.select_b", org.lwjgl.glfw.GLFW.GLFW_KEY_B, PARADISE_CATEGORY));

        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.SyncCollectorPayload.ID, (payload, context) -> {
            // Handlers pass the write to the client thread through execute, the same thread the
            // HUD callbacks read the state from.
            context.client().execute(() -> {
                CollectorClientState.update(payload.abilities(), payload.selectedIndex(), payload.remainingSeconds());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.SyncGasterPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                GasterClientState.update(payload);
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No packets are sent while field_1724 is null.
            if (client.field_1724 == null) return;

            // Looping drains every queued press, so two quick taps within one tick send two
            // packets.
            while (abilityKeyX.method_1436()) {
                ClientPlayNetworking.send(new ModNetworking.AbilityPayload(0));
            }
            while (abilityKeyC.method_1436()) {
                ClientPlayNetworking.send(new ModNetworking.AbilityPayload(1));
            }
            while (pouchKeyV.method_1436()) {
                ClientPlayNetworking.send(new ModNetworking.AbilityPayload(2));
            }
        });

        HudRenderCallback.EVENT.register(this::renderCollectorHud);
        HudRenderCallback.EVENT.register(this::renderGasterHud);
    }

    private void renderCollectorHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Skips drawing without a player or when field_1690.field_1842 is set.
        if (client.field_1724 == null || client.field_1690.field_1842) return;

        if (!CollectorClientState.hasActiveCopiedAbilities()) return;

        long remainingSec = CollectorClientState.getDynamicRemainingSeconds();
        long mins = remainingSec / 60;
        long secs = remainingSec % 60;
        // Two-digit minutes and seconds: 125 s becomes 02:05; minutes are not folded into hours,
        // so 3700 s shows 61:40.
        String timeStr = String.format("%02d:%02d", mins, secs);
        context.method_27535(client.field_1772, class_2561.method_43470(timeStr), 10, 10, -1);

        int height = client.method_22683().method_4502();
        String currentId = CollectorClientState.getCurrentAbilityId();
        if (currentId == null) return;
        AbilityDefinition def = AbilityDefinition.getById(currentId);
        if (def == null) return;

        int x = 10;
        // Block anchored 55 px above the bottom of method_4502's height; icon at y+2, name at y+2
        // and source at y+12 beside it, hint 10 px above.
        int y = height - 55;

        // Иконка предмета
        class_1799 iconStack = new class_1799(def.getIconItem());
        context.method_51427(iconStack, x, y + 2);

        // Текстовый блок
        String nameText = def.getName();
        String sourceText = "§7" + def.getSourceItemName();
        context.method_27535(client.field_1772, class_2561.method_43470("§6" + nameText), x + 20, y + 2, -1);
        context.method_27535(client.field_1772, class_2561.method_43470(sourceText), x + 20, y + 12, -1);

        // Подсказка для перелистывания (лишь если удерживается B)
        if (selectKeyB.method_1434()) {
            // Index shown one-based: selectedIndex 0 of 3 abilities reads 1/3.
            String scrollHint = "§a[B + Колёсико мыши: " + (CollectorClientState.selectedIndex + 1) + "/" + CollectorClientState.activeAbilities.size() + "]";
            context.method_27535(client.field_1772, class_2561.method_43470(scrollHint), x, y - 10, -1);
        }
    }

    private void renderGasterHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) return;

        long voidRemainingSec = GasterClientState.getDynamicVoidFormRemainingSeconds();
        if (voidRemainingSec > 0) {
            long mins = voidRemainingSec / 60;
            long secs = voidRemainingSec % 60;
            String timeStr = String.format("%02d:%02d", mins, secs);
            // Drops to y 24 while the collector timer occupies y 10, so the two timers do not
            // overlap.
            int yOffset = CollectorClientState.hasActiveCopiedAbilities() ? 24 : 10;
            context.method_27535(client.field_1772, class_2561.method_43470("§5" + timeStr), 10, yOffset, -1);
        }
    }
}
