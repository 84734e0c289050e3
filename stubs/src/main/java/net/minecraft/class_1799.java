// Stand-in for Minecraft's ItemStack (host): an item, a count and data components; the codec keeps id and count.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    public static final Codec<class_1799> field_24671 = Codec.of(stack -> {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", class_7923.field_41178.method_10221(stack.item).toString());
        map.put("count", stack.count);
        return map;
    }, data -> {
        Map<?, ?> map = (Map<?, ?>) data;
        class_1792 item = class_7923.field_41178.get(class_2960.parse((String) map.get("id")));
        if (item == null) throw new IllegalArgumentException("Unknown item " + map.get("id"));
        return new class_1799(item, ((Number) map.get("count")).intValue());
    });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) { this.item = item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    /**
     * The stack limit here comes from the item alone; unlike Minecraft, no data component on the
     * stack can change it.
     */
    public int getMaxCount() { return item.getMaxCount(); }
    public void setCount(int count) { this.count = count; }
    public void increment(int n) { count += n; }
    public void decrement(int n) { count -= n; }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.count = n;
        decrement(n);
        return part;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) { return (T) components.get(type); }

    public boolean canCombine(class_1799 other) { return item == other.item && components.equals(other.components); }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
