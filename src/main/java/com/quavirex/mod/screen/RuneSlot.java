/*
 * A single-item slot that admits only stacks RuneHelper.isRune accepts, and asks a shared supplier
 * whether it is enabled.
 */
package com.quavirex.mod.screen;

import com.quavirex.mod.rune.RuneHelper;

import java.util.function.BooleanSupplier;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * The rune slot of the player's inventory screen: one rune, shown while isEnabledSupplier says so.
 */
public class RuneSlot extends class_1735 {
    /**
     * Static, so replacing it switches every RuneSlot at once; it is read afresh on each
     * method_7682 call.
     */
    public static BooleanSupplier isEnabledSupplier = () -> true;

    public RuneSlot(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return RuneHelper.isRune(stack);
    }

    @Override
    public int method_7675() {
        return 1;
    }

    @Override
    public boolean method_7682() {
        return isEnabledSupplier.getAsBoolean();
    }
}
