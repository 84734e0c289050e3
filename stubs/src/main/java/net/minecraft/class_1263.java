// Stand-in for Minecraft's Inventory (host).
package net.minecraft;

import java.util.function.Predicate;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    default void method_5435(class_1657 player) {}

    default void method_5432(class_1657 player) {}

    default boolean method_5443(class_1657 player) { return true; }

    /**
     * This default does nothing, whereas Minecraft's Inventory leaves markDirty to each
     * implementation.
     */
    default void markDirty() {}

    default int getMaxCountPerStack() { return 99; }

    default class_1799 removeStack(int slot, int amount) {
        class_1799 part = method_5438(slot).method_7971(amount);
        if (method_5438(slot).method_7960()) method_5447(slot, class_1799.field_8037);
        markDirty();
        return part;
    }

    default boolean method_43256(Predicate<class_1799> predicate) {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960() && predicate.test(method_5438(i))) return true;
        return false;
    }
}
