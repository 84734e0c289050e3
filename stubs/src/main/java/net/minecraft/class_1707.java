// Stand-in for Minecraft's GenericContainerScreenHandler (host): rows of 9 over an inventory, then the player's 36 slots.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
        this.rows = rows;
        // No check that the inventory holds rows * 9 slots, which Minecraft's constructor makes.
        inventory.method_5435(playerInventory.field_7546);
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int y = 31 + rows * 18;
        for (int i = 0; i < 27; i++) method_7621(new class_1735(playerInventory, 9 + i, 8 + i % 9 * 18, y + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 8 + i * 18, y + 58));
    }

    public class_1263 getInventory() { return inventory; }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return index < rows * 9 ? moveStack(index, rows * 9, field_7761.size(), true) : moveStack(index, 0, rows * 9, false);
    }

    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);
    }
}
