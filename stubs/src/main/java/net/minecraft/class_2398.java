// Stand-in for Minecraft's ParticleTypes (host).
package net.minecraft;

/**
 * Only four types, while Minecraft defines many more.
 */
public class class_2398 {
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11249 = new class_2400("witch");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_23190 = new class_2400("soul");
}
