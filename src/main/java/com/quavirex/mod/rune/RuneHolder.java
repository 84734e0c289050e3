/*
 * Exposes a player's rune inventory, equipped rune stack and CollectorData, which RuneHelper reads
 * through it.
 */
package com.quavirex.mod.rune;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

public interface RuneHolder {
    class_1277 paradise$getRuneInventory();

    class_1799 paradise$getRune();
    
    void paradise$setRune(class_1799 stack);
    
    CollectorData paradise$getCollectorData();
}
