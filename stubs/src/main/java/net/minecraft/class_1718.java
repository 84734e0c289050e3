// Stand-in for Minecraft's EnchantmentScreenHandler (host): button id costs id+1 levels and id+1 items of the second slot.
package net.minecraft;

public class class_1718 extends class_1703 {
    private final class_1277 inventory = new class_1277(2);
    public final int[] field_7808 = new int[3];

    public class_1718(int syncId, class_1661 playerInventory) {
        super(null, syncId);
        method_7621(new class_1735(inventory, 0, 15, 47));
        method_7621(new class_1735(inventory, 1, 35, 47));
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= field_7808.length) return false;
        class_1799 item = inventory.method_5438(0);
        class_1799 lapis = inventory.method_5438(1);
        int cost = id + 1;
        if (item.method_7960() || lapis.method_7947() < cost || field_7808[id] <= 0 || player.field_7520 < field_7808[id]) return false;
        // The item stays unenchanted: this stub only takes levels and lapis, while Minecraft also
        // applies the offered enchantments. field_7808 is never filled here, so every click fails
        // until something sets it.
        player.method_7316(-cost);
        lapis.decrement(cost);
        return true;
    }

    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) { return true; }
}
