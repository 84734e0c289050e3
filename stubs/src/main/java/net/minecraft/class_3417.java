// Stand-in for Minecraft's SoundEvents (host).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    /**
     * These two ids are not the game's own sound ids.
     */
    public static final class_3414 field_15203 = of("sound_15203");
    public static final class_3414 field_23118 = of("sound_23118");
    public static final class_3414 field_15175 = of("entity.villager.yes");

    private static class_3414 of(String path) { return class_3414.method_47908(class_2960.method_60655("minecraft", path)); }
}
