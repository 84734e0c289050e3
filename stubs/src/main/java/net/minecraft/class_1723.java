// Stand-in for Minecraft's PlayerScreenHandler (host): crafting result 0, crafting 1-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        // The result slot sits on its own one-slot inventory and no recipe ever fills it, unlike
        // Minecraft's crafting output.
        method_7621(new class_1735(new class_1277(1), 0, 154, 28) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
        });
        class_1277 crafting = new class_1277(4);
        for (int i = 0; i < 4; i++) method_7621(new class_1735(crafting, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (index >= 9 && index < 36) return moveStack(index, 36, 45, false);
        if (index >= 36 && index < 45) return moveStack(index, 9, 36, false);
        return moveStack(index, 9, 45, index == 0);
    }

    @Override public boolean method_7597(class_1657 player) { return true; }
}
