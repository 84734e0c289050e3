// Stand-in for Minecraft's MinecraftClient (host): the single-player client, its keys, ticks, frames and what reaches it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 mouse = new class_312(this);
    private final class_1041 window = new class_1041(427, 240);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_3244 connection;
    public class_437 currentScreen;
    public int mouseX, mouseY;
    public final List<String> chat = new ArrayList<>();
    public final List<String> overlay = new ArrayList<>();
    public class_2561 screenTitle;
    public class_1916 tradeOffers;

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1041 method_22683() { return window; }

    /**
     * The task always waits for the next tick, even on the client thread, where Minecraft runs it
     * at once.
     */
    public void execute(Runnable task) { tasks.add(task); }

    /** Joins the server as the given connection's player: a client world with a client player of the same name. */
    public void connect(class_3244 handler) {
        connection = handler;
        class_1937 world = new class_1937(null, true);
        field_1724 = new class_746(world, handler.player().method_5477().getString(), handler.player().method_5667());
        world.method_8649(field_1724);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (currentScreen != null) currentScreen.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** Draws one frame: the HUD, then the open screen. */
    public class_332 render() {
        class_332 context = new class_332(window.getScaledWidth(), window.method_4502());
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) callback.onHudRender(context, new class_9779());
        if (currentScreen != null) currentScreen.method_25394(context, mouseX, mouseY, 0);
        return context;
    }

    /**
     * Unlike Minecraft, the old screen's removed method is not called before the switch.
     */
    public void setScreen(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, window.getScaledWidth(), window.method_4502());
    }

    public void pressKey(int code) { class_304.onKey(code, true); }

    public void releaseKey(int code) { class_304.onKey(code, false); }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (currentScreen != null) currentScreen.mouseClicked(x, y, 0);
    }

    public void receiveMessage(class_2561 message, boolean overlay) { (overlay ? this.overlay : chat).add(message.getString()); }

    public void receivePayload(class_2960 id, class_2540 buf) { ClientPlayNetworking.receive(this, id, buf); }
}
