// Stand-in for Minecraft's SpawnReason (host).
package net.minecraft;

public enum class_3730 { field_16462 }
