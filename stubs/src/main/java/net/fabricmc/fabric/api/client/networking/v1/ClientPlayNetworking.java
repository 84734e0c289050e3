// Stand-in for Fabric API's ClientPlayNetworking (host): receivers for server payloads, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_2540 buf = PayloadTypeRegistry.playC2S().encode(payload);
        class_310 client = class_310.method_1551();
        if (client.connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        // Hands the payload straight to the server-side receive on the calling thread, whereas
        // Fabric sends it over the client's connection to the server.
        ServerPlayNetworking.receive(client.connection.player(), payload.method_56479().id(), buf);
    }

    /** Called by the client when a server payload arrives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_310 client, class_2960 id, class_2540 buf) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, buf);
        PlayPayloadHandler handler = RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, new Context(client));
    }
}
