/*
 * Adds a 16x16 toggle button to the injected screen, paints its face and an optional slot panel
 * above it, and shows a tooltip over the empty slot. The init hook creates and registers the
 * button. The tick hook pins the button to origin offset (+77, +44) at every tick. The background
 * hook paints the button, the badge and the panel. The render hook draws the empty-slot tooltip.
 * Every hook reads the shared static flag RuneClientState.isPanelOpen, which the button's click
 * handler toggles, so the panel drawing and its tooltip switch on and off together.
 */
package com.quavirex.mod.client.mixin;

import com.quavirex.mod.client.RuneClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10260;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_490;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_10260<class_1723> {

    /**
     * Stays null until init runs; the tooltip and tick hooks check for null, so calls made before
     * init do nothing.
     */
    @Unique private class_4185 paradise$runeButton;

    public InventoryScreenMixin(class_1723 handler, class_1661 inventory, class_2561 title) {
        super(handler, null, inventory, title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // The label is empty because the visible face is painted in onDrawBackground on the same
        // 16x16 square. A click flips the shared flag and then refreshes the tooltip so its text
        // matches the new state.
        paradise$runeButton = class_4185.method_46430(class_2561.method_43470(""), button -> {
            RuneClientState.togglePanel();
            updateButtonTooltip();
        }).method_46434(field_2776 + 77, field_2800 + 44, 16, 16).method_46431();
        
        // The flag is static and outlives the screen, so the tooltip is set once here to match the
        // state left by an earlier screen.
        updateButtonTooltip();
        method_37063(paradise$runeButton);
    }

    @Unique
    private void updateButtonTooltip() {
        if (paradise$runeButton != null) {
            // The tooltip text is rebuilt from the flag on each call: when the panel is open it
            // offers hiding the slot, otherwise it offers opening it.
            String state = RuneClientState.isPanelOpen ? "§eЛКМ: скрыть слот" : "§eЛКМ: открыть слот";
            paradise$runeButton.method_47400(class_7919.method_47407(class_2561.method_43470("§6Слот Рун §7(Accessories)\n" + state)));
        }
    }

    @Inject(method = "method_37432", at = @At("HEAD"))
    private void onHandledScreenTick(CallbackInfo ci) {
        if (paradise$runeButton != null) {
            // The painted square is recomputed from the same origin offsets on every frame, so
            // reapplying the position on every tick keeps the real clickable button on top of it.
            paradise$runeButton.method_46421(field_2776 + 77);
            paradise$runeButton.method_46419(field_2800 + 44);
        }
    }

    @Inject(method = "method_2389", at = @At("RETURN"))
    private void onDrawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        int bx = field_2776 + 77;
        int by = field_2800 + 44;

        // The bounds are half-open. With bx = 100, mouseX 115 counts as inside and 116 as outside.
        boolean hovered = mouseX >= bx && mouseX < bx + 16 && mouseY >= by && mouseY < by + 16;
        int btnBg = hovered ? 0xFF35354A : 0xFF222230;
        int btnBorder = hovered ? 0xFF8A7AE5 : 0xFF4A4A62;

        // Each call fills the rectangle from (x1, y1) up to (x2, y2). The background is filled
        // first, then four 1-px border strips: top, left, right at bx+15 and bottom at by+15.
        context.method_25294(bx, by, bx + 16, by + 16, btnBg);
        context.method_25294(bx, by, bx + 16, by + 1, btnBorder);
        context.method_25294(bx, by, bx + 1, by + 16, btnBorder);
        context.method_25294(bx + 15, by, bx + 16, by + 16, btnBorder);
        context.method_25294(bx, by + 15, bx + 16, by + 16, btnBorder);

        // The glyph is centred at +8. With bx = 100, cx = 108, the horizontal bar covers x
        // 104..112 (9 px), the vertical bar covers 9 px of y, and the core is a 5x5 block.
        int cx = bx + 8;
        int cy = by + 8;
        int runeColor = hovered ? 0xFFC0A0FF : 0xFFA07AE5;
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, runeColor);
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, runeColor);
        context.method_25294(cx - 2, cy - 2, cx + 3, cy + 3, runeColor);

        // Badge индикатор надетой руны по индексу 46
        boolean hasRuneEquipped = false;
        // The size guard avoids an out-of-range lookup when the handler has 46 or fewer slots; in
        // that case no badge is drawn.
        if (this.field_2797.field_7761.size() > 46) {
            hasRuneEquipped = this.field_2797.method_7611(46).method_7681();
        }

        if (hasRuneEquipped) {
            // Draws a 3x3 marker in the button's top-right corner, at x offsets +11..+13.
            context.method_25294(bx + 11, by + 2, bx + 14, by + 5, 0xFF00FFAA);
        }

        // --- Отрисовка нашего красивого слота прямо над кнопкой, если он открыт ---
        if (RuneClientState.isPanelOpen) {
            // The 20x22 frame spans y from +20 to +41, which leaves a 2-px gap above the button at
            // +44.
            int px = field_2776 + 75;
            int py = field_2800 + 20;

            // Внешняя тень и рамка слота
            context.method_25294(px, py, px + 20, py + 22, 0xEE14141E);
            // The top and left edges use the lighter accent colour and the right and bottom edges
            // a darker one, giving a bevelled look.
            context.method_25294(px, py, px + 20, py + 1, 0xFF5B6EE1);
            context.method_25294(px, py, px + 1, py + 22, 0xFF5B6EE1);
            context.method_25294(px + 19, py, px + 20, py + 22, 0xFF3D3D52);
            context.method_25294(px, py + 21, px + 20, py + 22, 0xFF3D3D52);

            // Ячейка слота (18x18)
            int sx = field_2776 + 76;
            // The 18x18 cell at (+76, +22) sits 1 px inside the frame on each side horizontally
            // (frame 75..94, cell 76..93). It has dark top and left edges, white bottom and right
            // edges, and a 16x16 grey interior.
            int sy = field_2800 + 22;
            context.method_25294(sx, sy, sx + 18, sy + 1, 0xFF373737);
            context.method_25294(sx, sy, sx + 1, sy + 18, 0xFF373737);
            context.method_25294(sx + 17, sy, sx + 18, sy + 18, 0xFFFFFFFF);
            context.method_25294(sx, sy + 17, sx + 18, sy + 18, 0xFFFFFFFF);
            context.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);

            // The placeholder cross is drawn only when method_7681 on slot 46 returned false.
            if (!hasRuneEquipped) {
                // Иконка пустого слота (полупрозрачный крестик)
                int scx = sx + 9;
                int scy = sy + 9;
                context.method_25294(scx, scy - 3, scx + 1, scy + 4, 0x50C0A0FF);
                context.method_25294(scx - 3, scy, scx + 4, scy + 1, 0x50C0A0FF);
                context.method_25294(scx - 1, scy - 1, scx + 2, scy + 2, 0x70A07AE5);
            }
        }
    }

    /**
     * Injecting at RETURN places the tooltip after the screen's own render, so it draws on top.
     */
    @Inject(method = "method_25394", at = @At("RETURN"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (RuneClientState.isPanelOpen) {
            int sx = field_2776 + 76;
            int sy = field_2800 + 22;

            // This repeats the check from the background hook because the two hooks share no
            // locals.
            boolean hasRuneEquipped = false;
            if (this.field_2797.field_7761.size() > 46) {
                hasRuneEquipped = this.field_2797.method_7611(46).method_7681();
            }
            
            // Uses the same half-open 18x18 bounds as the painted cell, and applies only while the
            // cell is empty.
            if (!hasRuneEquipped && mouseX >= sx && mouseX < sx + 18 && mouseY >= sy && mouseY < sy + 18) {
                // Показываем тултип только если на курсоре нет предмета
                if (this.field_2797.method_34255().method_7960()) {
                    context.method_51438(this.field_22793, class_2561.method_43470("§dСлот для Руны\n§7Поместите сюда руну для активации способностей"), mouseX, mouseY);
                }
            }
        }
    }
}
