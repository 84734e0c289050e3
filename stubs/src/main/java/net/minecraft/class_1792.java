// Stand-in for Minecraft's Item (host).
package net.minecraft;

import java.util.Objects;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
        this.maxCount = settings.maxCount;
    }

    public int getMaxCount() { return maxCount; }

    @Override public class_1792 method_8389() { return this; }

    @Override public String toString() { return key.method_29177().toString(); }

    public static class class_1793 {
        int maxCount = 64;
        class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }

        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
    }
}
