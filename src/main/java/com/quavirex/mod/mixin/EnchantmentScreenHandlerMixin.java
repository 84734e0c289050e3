/*
 * Refunds the levels charged by an enchanting button for kirito-qualified players. The hook runs
 * after the button handler returns, and it acts only when the handler reported success and the
 * world is not client-side. It uses the same rune-plus-role or passive test as the anvil refund.
 */
package com.quavirex.mod.mixin;

import com.quavirex.mod.AbilityManager;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_1657;
import net.minecraft.class_1718;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public class EnchantmentScreenHandlerMixin {

    @Inject(method = "method_7604", at = @At("RETURN"))
    private void onEnchantKirito(class_1657 player, int id, CallbackInfoReturnable<Boolean> cir) {
        // A false or null result means nothing was enchanted, so there is nothing to refund.
        // Boolean.TRUE.equals also handles null.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }
        // This world check gates the cast to class_3222 below.
        if (!player.method_73183().method_8608()) {
            class_3222 serverPlayer = (class_3222) player;
            
            // Evaluates as (rune && role) || passive, since && binds tighter than ||.
            boolean isKirito = RuneHelper.hasRune(player, ModItems.KIRITO_SWORD) && AbilityManager.hasRole(serverPlayer, player.method_73183().method_8503(), "roles/kirito") ||
                               player instanceof RuneHolder rh && rh.paradise$getCollectorData().hasPassive("kirito");
            // The button id starts at 0, so id 0 refunds 1 level and id 2 refunds 3.
            if (isKirito) {
                // Возвращаем уровни (id + 1), которые списало зачарование
                player.method_7316(id + 1);
            }
        }
    }
}
