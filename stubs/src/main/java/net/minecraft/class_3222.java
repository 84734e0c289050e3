// Stand-in for Minecraft's ServerPlayerEntity (host): a joined player whose messages, screens and offers reach its client.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public class_3244 networkHandler;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
        this.server = server;
    }

    public class_310 getClient() { return networkHandler == null ? null : networkHandler.client(); }

    public class_3218 method_51469() { return (class_3218) method_73183(); }

    public class_2985 method_14236() { return server.getAdvancementTracker(method_5667()); }

    public void method_14203(class_3222 oldPlayer, boolean alive) {
        // A dead spectator keeps nothing here, while Minecraft also carries a spectator's
        // inventory over.
        if (alive || method_51469().method_64395().method_76185(class_1928.field_19389)) {
            for (int i = 0; i < method_31548().method_5439(); i++) method_31548().method_5447(i, oldPlayer.method_31548().method_5438(i));
            field_7520 = oldPlayer.field_7520;
        }
        if (alive) method_6033(oldPlayer.method_6032());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (getClient() != null) getClient().receiveMessage(message, overlay);
    }

    @Override
    public void method_17354(int syncId, class_1916 offers, int levelProgress, int experience, boolean leveled, boolean refreshable) {
        if (getClient() == null) return;
        class_1916 copy = new class_1916();
        for (class_1914 offer : offers) copy.add(offer.copy());
        getClient().tradeOffers = copy;
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) closeHandledScreen();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        if (getClient() != null) getClient().screenTitle = factory.method_5476();
        return OptionalInt.of(syncId);
    }
}
