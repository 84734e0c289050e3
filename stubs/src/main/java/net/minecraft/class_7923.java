// Stand-in for Minecraft's Registries (host).
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
    public static final class_7922<class_3852> field_41195 = new class_7922<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();
}
