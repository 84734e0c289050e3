// Stand-in for Minecraft's integrated server (host): one world, joining players, ticks, commands, advancements, death and respawn.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_2989;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_8779;

public class MinecraftServer {
    private final class_1928 gameRules = new class_1928();
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();
    private final Map<UUID, Map<String, Object>> savedPlayers = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer() {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) callback.register(dispatcher, null, null);
    }

    public class_3218 getOverworld() { return world; }
    public class_1928 getGameRules() { return gameRules; }
    public class_3324 method_3760() { return playerManager; }
    public class_2989 method_3851() { return advancementLoader; }
    public class_2985 getAdvancementTracker(UUID uuid) { return advancementTrackers.computeIfAbsent(uuid, u -> new class_2985()); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        world.tickEntities();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    /** A player joins; with a client, that client connects as this player. Saved data from an earlier visit is read back. */
    public class_3222 join(String name, UUID uuid, class_310 client) {
        class_3222 player = new class_3222(this, world, name, uuid);
        if (savedPlayers.containsKey(uuid)) player.loadData(savedPlayers.get(uuid));
        world.method_8649(player);
        playerManager.getPlayerList().add(player);
        player.networkHandler = new class_3244(player, client);
        if (client != null) client.connect(player.networkHandler);
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) listener.onPlayReady(player.networkHandler, null, this);
        return player;
    }

    /** The player leaves: its data is saved and it leaves the world. */
    public void disconnect(class_3222 player) {
        savedPlayers.put(player.method_5667(), player.saveData());
        world.removeEntity(player);
        playerManager.getPlayerList().remove(player);
    }

    /** As /advancement grant <player> only <id>: every criterion of the advancement. */
    public boolean grantAdvancement(class_3222 player, class_2960 id) {
        class_8779 advancement = advancementLoader.method_12896(id);
        if (advancement == null) return false;
        for (String criterion : advancement.criteria()) player.method_14236().grantCriterion(advancement, criterion);
        return true;
    }

    /** A line the player typed, without the slash; a syntax error is told to the player. */
    public int executeCommand(class_3222 player, String line) {
        try {
            return dispatcher.execute(line, new class_2168(player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
            return 0;
        }
    }

    /** A new player object takes the old one's place, as after death (alive false) or when returning from the End. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 player = new class_3222(this, world, old.method_5477().getString(), old.method_5667());
        player.networkHandler = new class_3244(player, old.getClient());
        if (player.getClient() != null) player.getClient().connection = player.networkHandler;
        world.removeEntity(old);
        world.method_8649(player);
        playerManager.getPlayerList().set(playerManager.getPlayerList().indexOf(old), player);
        player.method_14203(old, alive);
        return player;
    }
}
