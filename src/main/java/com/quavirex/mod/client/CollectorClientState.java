/*
 * Client copy of the collector ability list, selected index and remaining seconds, replaced
 * wholesale by update when a sync arrives and counted down locally from that arrival time.
 */
package com.quavirex.mod.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CollectorClientState {
    public static final List<String> activeAbilities = new ArrayList<>();
    public static int selectedIndex = 0;
    public static long remainingSeconds = 0;
    public static long lastSyncLocalTime = 0;

    public static void update(List<String> abilities, int selected, long remaining) {
        activeAbilities.clear();
        activeAbilities.addAll(abilities);
        selectedIndex = selected;
        remainingSeconds = remaining;
        lastSyncLocalTime = System.currentTimeMillis();
    }

    public static boolean hasActiveCopiedAbilities() {
        return !activeAbilities.isEmpty() && getDynamicRemainingSeconds() > 0;
    }

    public static long getDynamicRemainingSeconds() {
        if (remainingSeconds <= 0) return 0;
        // Whole seconds since sync, floored: 30 remaining with 2.5 s elapsed subtracts 2 and gives
        // 28.
        long elapsedSync = (System.currentTimeMillis() - lastSyncLocalTime) / 1000;
        return Math.max(0, remainingSeconds - elapsedSync);
    }

    public static String getCurrentAbilityId() {
        // Null for an empty list or an out-of-range index, so callers skip drawing.
        if (activeAbilities.isEmpty() || selectedIndex < 0 || selectedIndex >= activeAbilities.size()) {
            return null;
        }
        return activeAbilities.get(selectedIndex);
    }
}
