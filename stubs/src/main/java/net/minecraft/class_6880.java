// Stand-in for Minecraft's RegistryEntry (host): a direct reference to a value.
package net.minecraft;

public record class_6880<T>(T comp_349) {
    public static <T> class_6880<T> of(T value) { return new class_6880<>(value); }
}
