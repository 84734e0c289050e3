/*
 * Registers one sound event, paradise:collector.finger_snap, in registry field_41172 when the
 * class first loads; calling the empty initialize method is what triggers that load.
 */
package com.quavirex.mod.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
  public static final class_2960 FINGER_SNAP_ID = class_2960.method_60655("paradise", "collector.finger_snap");
  public static final class_3414 FINGER_SNAP = registerSound(FINGER_SNAP_ID);

  private static class_3414 registerSound(class_2960 id) {
    return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
  }

  public static void initialize() {
    // Force class loading to register the sound
  }
}
