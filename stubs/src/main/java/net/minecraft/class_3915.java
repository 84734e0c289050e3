// Stand-in for Minecraft's Property (host): one int of a screen handler.
package net.minecraft;

public class class_3915 {
    private int value;

    public static class_3915 create() { return new class_3915(); }

    public int method_17407() { return value; }

    public void set(int value) { this.value = value; }
}
