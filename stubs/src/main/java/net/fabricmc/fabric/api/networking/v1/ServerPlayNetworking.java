// Stand-in for Fabric API's ServerPlayNetworking (host): receivers for client payloads, and sending to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * This record lacks the response sender that Fabric API's context also offers.
     */
    public record Context(MinecraftServer server, class_3222 player) {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().contains(id.id())) throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + id.id() + "\"");
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = PayloadTypeRegistry.playS2C().encode(payload);
        // Sends nothing when the player has no client attached.
        if (player.getClient() != null) player.getClient().receivePayload(payload.method_56479().id(), buf);
    }

    /** Called by the connection when a client payload arrives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 player, class_2960 id, class_2540 buf) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, buf);
        PlayPayloadHandler handler = RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, new Context(player.server, player));
    }
}
