/*
 * Client copy of the gaster cooldowns, void-form time, passive hit count and rune flag, all
 * replaced together by update from one sync payload. The four getters count down from the shared
 * lastSyncTime, so every timer ages from the same sync moment.
 */
package com.quavirex.mod.client;

import com.quavirex.mod.network.ModNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class GasterClientState {
    public static long glitchCooldownRemainingMs = 0;
    public static long dashCooldownRemainingMs = 0;
    public static long voidCooldownRemainingMs = 0;
    public static long voidFormRemainingMs = 0;
    public static int passiveHits = 0;
    public static boolean hasGasterRune = false;
    public static long lastSyncTime = 0;

    public static void update(ModNetworking.SyncGasterPayload payload) {
        glitchCooldownRemainingMs = payload.glitchCooldownMs();
        dashCooldownRemainingMs = payload.dashCooldownMs();
        voidCooldownRemainingMs = payload.voidCooldownMs();
        voidFormRemainingMs = payload.voidFormRemainingMs();
        passiveHits = payload.passiveHits();
        hasGasterRune = payload.hasGasterRune();
        lastSyncTime = System.currentTimeMillis();
    }

    public static long getDynamicGlitchCooldownSeconds() {
        // Zero or negative synced values return 0 before any clock read.
        if (glitchCooldownRemainingMs <= 0) return 0;
        long elapsed = System.currentTimeMillis() - lastSyncTime;
        long rem = glitchCooldownRemainingMs - elapsed;
        // Rounds up to whole seconds: 1500 ms synced with 600 ms elapsed leaves 900 ms, shown as
        // 1; at 1500 ms elapsed it is 0.
        return rem <= 0 ? 0 : (rem + 999) / 1000;
    }

    public static long getDynamicDashCooldownSeconds() {
        if (dashCooldownRemainingMs <= 0) return 0;
        long elapsed = System.currentTimeMillis() - lastSyncTime;
        long rem = dashCooldownRemainingMs - elapsed;
        return rem <= 0 ? 0 : (rem + 999) / 1000;
    }

    public static long getDynamicVoidCooldownSeconds() {
        if (voidCooldownRemainingMs <= 0) return 0;
        long elapsed = System.currentTimeMillis() - lastSyncTime;
        long rem = voidCooldownRemainingMs - elapsed;
        return rem <= 0 ? 0 : (rem + 999) / 1000;
    }

    public static long getDynamicVoidFormRemainingSeconds() {
        // Same countdown as the cooldown getters; ParadiseClient draws it as a purple mm:ss timer
        // while above zero.
        if (voidFormRemainingMs <= 0) return 0;
        long elapsed = System.currentTimeMillis() - lastSyncTime;
        long rem = voidFormRemainingMs - elapsed;
        return rem <= 0 ? 0 : (rem + 999) / 1000;
    }
}
