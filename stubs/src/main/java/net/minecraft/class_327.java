// Stand-in for Minecraft's TextRenderer (host): 6 pixels a character, 9 a line.
package net.minecraft;

public class class_327 {
    public final int fontHeight = 9;

    public int getWidth(String text) { return text.length() * 6; }
}
