/*
 * Refunds the experience levels spent at the anvil by players who qualify for the kirito perk. The
 * hook runs at the head of the output-taking method and reads the level-cost property before the
 * original code acts. It then adds that many levels back, so the player's net change is zero. A
 * player qualifies through the KIRITO_SWORD rune plus the roles/kirito role, or through a kirito
 * passive in the collector data.
 */
package com.quavirex.mod.mixin;

import com.quavirex.mod.AbilityManager;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class AnvilScreenHandlerMixin {

    /**
     * Shadowed property that holds the current level cost of the anvil operation; it is read with
     * method_17407.
     */
    @Shadow @Final private class_3915 field_7770;

    @Inject(method = "method_24928", at = @At("RETURN"))
    private void setFreeCostForKirito(CallbackInfo ci) {

    }

    /**
     * Возвращаем потраченные уровни при взятии результата из наковальни
     */
    @Inject(method = "method_24923", at = @At("HEAD"))
    private void onTakeOutputKirito(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Runs only when the world's method_8608 check is false, which makes the cast to
        // class_3222 on the next line valid.
        if (!player.method_73183().method_8608()) {
            class_3222 serverPlayer = (class_3222) player;
            
            // && binds tighter than ||, so this evaluates as (rune && role) || passive. The
            // pattern variable rh is bound only when player implements RuneHolder.
            boolean isKirito = RuneHelper.hasRune(player, ModItems.KIRITO_SWORD) && AbilityManager.hasRole(serverPlayer, player.method_73183().method_8503(), "roles/kirito") ||
                               player instanceof RuneHolder rh && rh.paradise$getCollectorData().hasPassive("kirito");
            // A true result from method_68878 skips the refund.
            if (isKirito && !player.method_68878()) {
                // Текущая стоимость операции в уровнях
                int cost = this.field_7770.method_17407();
                // Reading the cost at HEAD captures it before the original method runs. For
                // example, a cost of 5 first adds 5 levels, then the anvil's deduction of 5 leaves
                // the total unchanged.
                player.method_7316(cost); // Возвращаем игроку уровни, которые спишет наковальня
            }
        }
    }
}
