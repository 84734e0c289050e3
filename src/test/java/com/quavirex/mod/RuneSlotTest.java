/*
 * Exercises the rune slot at index 46 of the player's own handler through shift-clicks and plain
 * clicks. One test equips a rune and takes it off again, and checks that RuneHelper reports the
 * change. The other shows that the slot refuses ordinary items and a second rune, and that the
 * refused stacks are moved elsewhere or stay on the cursor.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.screen.RuneSlot;

import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class RuneSlotTest {
    private final class_3222 player = Example.join(Example.boot(), "Rune");
    private final class_1723 handler = player.field_7498;

    @Test
    void shiftClickEquipsARuneAndTakesItOffAgain() {
        // Every later click targets the rune slot through this index 46.
        assertTrue(handler.method_7611(46) instanceof RuneSlot);
        player.method_31548().method_5447(9, new class_1799(ModItems.MERCHANT_CONTRACT));
        // Handler slot 9 and inventory index 9 are treated as the same stack here, so this
        // shift-click moves the contract.
        handler.method_7593(9, 0, class_1713.field_7794, player);
        assertTrue(handler.method_7611(46).method_7677().method_31574(ModItems.MERCHANT_CONTRACT));
        assertTrue(player.method_31548().method_5438(9).method_7960());
        assertTrue(RuneHelper.hasRune(player, ModItems.MERCHANT_CONTRACT));
        assertTrue(RuneHelper.getEquippedRune(player).method_31574(ModItems.MERCHANT_CONTRACT));

        handler.method_7593(46, 0, class_1713.field_7794, player);
        assertFalse(handler.method_7611(46).method_7681());
        assertFalse(RuneHelper.hasRune(player, ModItems.MERCHANT_CONTRACT));
        // Taking the rune off sends it to some inventory slot, so the check searches the whole
        // inventory.
        assertTrue(player.method_31548().method_43256(s -> s.method_31574(ModItems.MERCHANT_CONTRACT)));

        player.method_31548().method_5447(10, new class_1799(ModItems.GASTER_RUNE));
        // These are two plain clicks: the first picks up the rune and the second places it in slot
        // 46, which then holds a single item.
        handler.method_7593(10, 0, class_1713.field_7790, player);
        handler.method_7593(46, 0, class_1713.field_7790, player);
        assertTrue(RuneHelper.getEquippedRune(player).method_31574(ModItems.GASTER_RUNE));
        assertEquals(1, RuneHelper.getEquippedRune(player).method_7947());
    }

    @Test
    void theSlotRefusesNonRunesAndASecondRune() {
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8687, 5));
        // The refused five-item stack is shift-moved to inventory index 0 instead.
        handler.method_7593(9, 0, class_1713.field_7794, player);
        assertFalse(handler.method_7611(46).method_7681());
        assertTrue(player.method_31548().method_5438(0).method_31574(class_1802.field_8687));

        player.method_31548().method_5447(10, new class_1799(ModItems.KIRITO_SWORD));
        player.method_31548().method_5447(11, new class_1799(ModItems.SUKUNA_SOUL));
        handler.method_7593(10, 0, class_1713.field_7794, player);
        // A second rune is refused while one is equipped and lands in index 1, beside the stack at
        // 0.
        handler.method_7593(11, 0, class_1713.field_7794, player);
        assertTrue(RuneHelper.getEquippedRune(player).method_31574(ModItems.KIRITO_SWORD));
        assertTrue(player.method_31548().method_5438(1).method_31574(ModItems.SUKUNA_SOUL));

        handler.method_7593(46, 0, class_1713.field_7794, player);
        // This picks up the field_8687 stack shown in handler slot 36 and tries to place it
        // directly; the slot stays empty and the stack stays on the cursor.
        handler.method_7593(36, 0, class_1713.field_7790, player);
        handler.method_7593(46, 0, class_1713.field_7790, player);
        assertFalse(handler.method_7611(46).method_7681());
        assertTrue(handler.method_34255().method_31574(class_1802.field_8687));
    }
}
