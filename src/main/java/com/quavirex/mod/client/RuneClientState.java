/*
 * Client flag for the rune panel, starting open; initialize makes RuneSlot read it through a
 * supplier, and togglePanel flips it.
 */
package com.quavirex.mod.client;

import com.quavirex.mod.screen.RuneSlot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RuneClientState {
    public static boolean isPanelOpen = true;

    public static void initialize() {
        RuneSlot.isEnabledSupplier = () -> isPanelOpen;
    }

    public static void togglePanel() {
        isPanelOpen = !isPanelOpen;
    }
}
