// Stand-in for Minecraft's TextRenderer (host): the text itself is drawn by DrawContext.
package net.minecraft;

public class class_327 {
}
