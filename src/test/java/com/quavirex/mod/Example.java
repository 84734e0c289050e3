package com.quavirex.mod;

import com.quavirex.mod.client.CollectorClientState;
import com.quavirex.mod.client.GasterClientState;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHolder;

import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The start: boots the mod on the stand-in host (the java agent has applied the mixins), starts an integrated server, lets
 * one player join, runs a few server and client ticks and prints what it saw.
 */
public class Example {
    /** Calls the entrypoints once, then starts a new server with one world. */
    public static MinecraftServer boot() {
        FabricLoaderImpl.boot();
        return new MinecraftServer();
    }

    /** A new player joins from the single-player client, and both sides tick. */
    public static class_3222 join(MinecraftServer server, String name) {
        class_3222 player = server.join(name, UUID.randomUUID(), class_310.method_1551());
        tick(server, 1);
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            class_310.method_1551().tick();
        }
    }

    /** As /advancement grant <player> only paradise:roles/<role>. */
    public static void grant(MinecraftServer server, class_3222 player, String role) {
        server.grantAdvancement(player, class_2960.method_60655(ParadiseMod.MOD_ID, "roles/" + role));
    }

    /** The key goes down and up on the client; the client and then the server tick. */
    public static void press(MinecraftServer server, int key) {
        class_310.method_1551().pressKey(key);
        class_310.method_1551().releaseKey(key);
        tick(server, 2);
    }

    public static void main(String[] args) {
        MinecraftServer server = boot();
        System.out.println("Mod items: " + class_7923.field_41178.entries().keySet().stream().filter(id -> id.namespace().equals(ParadiseMod.MOD_ID)).toList());
        class_3222 player = join(server, "Steve");
        tick(server, 3);
        System.out.println(player.method_5477().getString() + " joined; rune holder: " + (player instanceof RuneHolder) + ", gaster holder: " + (player instanceof GasterHolder));
        System.out.println("Client collector state synced: " + (CollectorClientState.lastSyncLocalTime > 0) + ", abilities " + CollectorClientState.activeAbilities);
        System.out.println("Client gaster state synced: " + (GasterClientState.lastSyncTime > 0) + ", has rune " + GasterClientState.hasGasterRune);
    }
}
