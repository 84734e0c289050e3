package com.quavirex.mod.mixin;

import com.quavirex.mod.AbilityManager;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    // Перенос руны и данных Коллекционера в новый экземпляр игрока.
    @Inject(method = "method_14203", at = @At("RETURN"))
    private void onCopyFrom(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        MinecraftServer server = self.method_51469().method_8503();

        // A death without keepInventory carries over only the gloves. When alive is true, or
        // keepInventory is on, everything is carried over.
        if (!alive && !self.method_51469().method_64395().method_76185(class_1928.field_19389)) {
            // ── Смерть без keepInventory: руна переносится, только если это перчатки Коллекционера ──
            if (oldPlayer instanceof RuneHolder oldHolder && self instanceof RuneHolder newHolder) {
                if (oldHolder.paradise$getRune().method_31574(ModItems.COLLECTOR_GLOVES)) {
                    // The stack is copied so the old and new player objects never share one.
                    newHolder.paradise$setRune(oldHolder.paradise$getRune().method_7972());
                }
                // Collector data survives death regardless of keepInventory.
                newHolder.paradise$getCollectorData().copyFrom(oldHolder.paradise$getCollectorData());
            }
        } else if (oldPlayer instanceof RuneHolder oldHolder && self instanceof RuneHolder newHolder) {
            // Иначе руна и данные Коллекционера переносятся целиком
            newHolder.paradise$setRune(oldHolder.paradise$getRune().method_7972());
            newHolder.paradise$getCollectorData().copyFrom(oldHolder.paradise$getCollectorData());
        }

        // После смерти выдаём предметы ролей
        if (!alive && server != null) {
            // This runs after the copy, so a role rune overwrites whatever was carried over,
            // gloves included.
            paradise$restoreRoleItems(self, server);
        }

        // Синхронизируем состояние Коллекционера после изменений слота руны
        AbilityManager.syncCollectorState(self);
    }

    @Unique
    private void paradise$restoreRoleItems(class_3222 player, MinecraftServer server) {
        // Руна по роли, в порядке приоритета
        if (player instanceof RuneHolder holder) {
            // Only the first matching role in this order gets a rune. The rune replaces any
            // current one.
            if (AbilityManager.hasRole(player, server, "roles/collector"))
                holder.paradise$setRune(new class_1799(ModItems.COLLECTOR_GLOVES));
            else if (AbilityManager.hasRole(player, server, "roles/merchant"))
                holder.paradise$setRune(new class_1799(ModItems.MERCHANT_CONTRACT));
            else if (AbilityManager.hasRole(player, server, "roles/sukuna"))
                holder.paradise$setRune(new class_1799(ModItems.SUKUNA_SOUL));
            else if (AbilityManager.hasRole(player, server, "roles/kirito"))
                holder.paradise$setRune(new class_1799(ModItems.KIRITO_SWORD));
            else if (AbilityManager.hasRole(player, server, "roles/gaster"))
                holder.paradise$setRune(new class_1799(ModItems.GASTER_RUNE));
        }

        // Посох и меч выдаются, только если их ещё нет в инвентаре
        boolean hasStaff    = player.method_31548().method_43256(s -> s.method_31574(ModItems.SORCERER_STAFF));
        boolean hasPaladinSword = player.method_31548().method_43256(s -> s.method_31574(ModItems.PALADIN_SWORD));

        if (AbilityManager.hasRole(player, server, "roles/sorcerer") && !hasStaff)
            paradise$giveRoleItem(player, 0, new class_1799(ModItems.SORCERER_STAFF));
        if (AbilityManager.hasRole(player, server, "roles/paladin") && !hasPaladinSword) {
            // Слот 0 занят посохом — кладём меч в слот 1
            int targetSlot = player.method_31548().method_5438(0).method_31574(ModItems.SORCERER_STAFF) ? 1 : 0;
            paradise$giveRoleItem(player, targetSlot, new class_1799(ModItems.PALADIN_SWORD));
        }
    }

    // A kept item stays in its slot: the role item then takes a free slot, or drops when none is left
    @Unique
    private static void paradise$giveRoleItem(class_3222 player, int slot, class_1799 stack) {
        if (player.method_31548().method_5438(slot).method_7960()) player.method_31548().method_5447(slot, stack);
        else if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
    }
}
