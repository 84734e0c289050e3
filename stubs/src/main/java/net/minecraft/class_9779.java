// Stand-in for Minecraft's RenderTickCounter (host).
package net.minecraft;

public class class_9779 {
}
