// Stand-in for Minecraft's ScreenHandlerType (host).
package net.minecraft;

/**
 * Name only, no handler factory.
 */
public record class_3917<T extends class_1703>(String name) {
    public static final class_3917<class_1707> field_18666 = new class_3917<>("generic_9x4");
    public static final class_3917<class_1707> field_17327 = new class_3917<>("generic_9x6");
}
