// Stand-in for Fabric API's PayloadTypeRegistry (host): the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<? super class_2540, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    /**
     * Returns nothing here, whereas Fabric API's register returns the payload type it registered.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered");
    }

    public boolean contains(class_2960 id) { return codecs.containsKey(id); }

    /** Writes the payload through its registered codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2540 encode(class_8710 payload) {
        class_9139 codec = codecs.get(payload.method_56479().id());
        if (codec == null) throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered for this direction");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return buf;
    }

    public class_8710 decode(class_2960 id, class_2540 buf) {
        class_8710 payload = codecs.get(id).decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        return payload;
    }
}
