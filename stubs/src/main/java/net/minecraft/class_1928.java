// Stand-in for Minecraft's GameRules (host).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    /**
     * Only keepInventory exists here, unlike Minecraft's full rule set.
     */
    public static final class_4313<Boolean> field_19389 = new class_4313<>("keepInventory", false);

    /** A game rule with its default value. */
    public record class_4313<T>(String name, T defaultValue) {}

    private final Map<class_4313<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_4313<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    public <T> void setValue(class_4313<T> rule, T value) { values.put(rule, value); }
}
