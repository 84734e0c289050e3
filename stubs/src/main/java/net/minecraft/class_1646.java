// Stand-in for Minecraft's VillagerEntity (host): offers, experience, profession and reputation per player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1646 extends class_1309 {
    private final class_1916 offers = new class_1916();
    private final Map<UUID, Integer> reputation = new HashMap<>();
    private class_3850 villagerData = new class_3850(class_3852.entry("none"), 1);
    private int experience;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) { super(type, world); }

    public class_1916 method_8264() { return offers; }
    public int method_19269() { return experience; }
    public void method_19271(int experience) { this.experience = experience; }
    public boolean method_19270() { return true; }
    public boolean method_20708() { return true; }
    public class_3414 method_18010() { return class_3417.field_15175; }
    public class_3850 method_7231() { return villagerData; }
    public void setVillagerData(class_3850 data) { villagerData = data; }
    /**
     * Reputation is a plain stored number here, 0 by default, while Minecraft sums it from gossip.
     */
    public int method_20594(class_1657 player) { return reputation.getOrDefault(player.method_5667(), 0); }
    public void setReputation(class_1657 player, int value) { reputation.put(player.method_5667(), value); }
}
