/*
 * Adds a RuneSlot, backed by slot 0 of the owner's rune inventory, to class_1723 after its
 * constructor, but only for owners implementing RuneHolder. The method_7601 hook treats index 46
 * as that rune slot and 9–44 as the main range, and moves stacks between them. Setting a return
 * value cancels the vanilla handling. Vanilla handling runs when the clicked slot is empty, when
 * the stack is not a rune, or when the rune slot is filled or refuses it. Index 46 assumes the
 * rune slot is added right after the constructor's own slots, and the size() > 46 checks cover its
 * absence.
 */
package com.quavirex.mod.mixin;

import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;
import com.quavirex.mod.screen.RuneSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Добавляет слот руны в инвентарь игрока и обрабатывает shift-клик для него.
 */
@Mixin(class_1723.class)
public abstract class PlayerScreenHandlerMixin extends class_1703 {

    protected PlayerScreenHandlerMixin(class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    // Добавляем слот руны в конце конструктора — на клиенте и на сервере.
    @Inject(
        method = "<init>",
        at = @At("RETURN")
    )
    private void onInit(class_1661 inventory, boolean onServer, class_1657 owner, CallbackInfo ci) {
        // Owners that are not RuneHolder get no extra slot, so the size checks below fail for
        // them.
        if (owner instanceof RuneHolder holder) {
            // Слот 0 инвентаря руны, позиция 77,23
            this.method_7621(new RuneSlot(holder.paradise$getRuneInventory(), 0, 77, 23));
        }
    }

    /**
     * Shift-клик: из слота руны (46) в основной инвентарь (9-44) и из основного
     * инвентаря в пустой слот руны.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void onQuickMove(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        if (slotIndex == 46) {
            if (this.field_7761.size() > 46) {
                class_1735 runeSlot = this.field_7761.get(46);
                if (runeSlot != null && runeSlot.method_7681()) {
                    class_1799 movedStack = runeSlot.method_7677();
                    // The copy is taken before method_7616 changes movedStack, so the returned
                    // value reflects the stack as it was before the move.
                    class_1799 originalStack = movedStack.method_7972();

                    // Вставляем предмет в основной инвентарь (9-44)
                    if (!this.method_7616(movedStack, 9, 45, false)) {
                        cir.setReturnValue(class_1799.field_8037);
                        return;
                    }

                    // A fully moved stack leaves the slot set to empty, while a partial move keeps
                    // the rest and calls method_7668.
                    if (movedStack.method_7960()) {
                        runeSlot.method_53512(class_1799.field_8037);
                    } else {
                        runeSlot.method_7668();
                    }

                    // Возвращаем оригинальную копию
                    cir.setReturnValue(originalStack);
                }
            }
        } else if (slotIndex >= 9 && slotIndex < 45) {
            // Если шифт-кликаем из основного инвентаря на слот руны
            class_1735 slot = this.field_7761.get(slotIndex);
            if (slot != null && slot.method_7681()) {
                class_1799 movedStack = slot.method_7677();
                // Only runes go this way, and only into an empty rune slot whose method_7680
                // accepts the stack.
                if (RuneHelper.isRune(movedStack) && this.field_7761.size() > 46) {
                    class_1735 runeSlot = this.field_7761.get(46);
                    if (runeSlot != null && !runeSlot.method_7681() && runeSlot.method_7680(movedStack)) {
                        class_1799 originalStack = movedStack.method_7972();
                        // A count of 1 is passed, so from a source of 3 one item goes in and the
                        // source is then marked with method_7668 rather than emptied.
                        runeSlot.method_53512(movedStack.method_7971(1));
                        runeSlot.method_7668();
                        if (movedStack.method_7960()) {
                            slot.method_53512(class_1799.field_8037);
                        } else {
                            slot.method_7668();
                        }
                        cir.setReturnValue(originalStack);
                    }
                }
            }
        }
    }
}
