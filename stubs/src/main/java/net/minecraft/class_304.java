// Stand-in for Minecraft's KeyBinding (host): counts presses of its GLFW key until wasPressed takes them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    /**
     * Constructing a binding does not register it here, while Minecraft's constructor adds each
     * binding to its lookup maps.
     */
    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public static void register(class_304 key) { REGISTERED.add(key); }

    /** What the keyboard handler does for a key event. */
    public static void onKey(int code, boolean down) {
        for (class_304 key : REGISTERED) {
            if (key.code != code) continue;
            key.pressed = down;
            if (down) key.timesPressed++;
        }
    }

    public String getTranslationKey() { return translationKey; }
    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }

        public String translationKey() { return "key.category." + id.namespace() + "." + id.path(); }
    }
}
