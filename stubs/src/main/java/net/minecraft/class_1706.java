// Stand-in for Minecraft's AnvilScreenHandler (host): two inputs and an output; the level cost is one level plus the sacrificed count, not taken in creative.
package net.minecraft;

public class class_1706 extends class_1703 {
    private final class_1277 input = new class_1277(2);
    private final class_1277 output = new class_1277(1);
    private final class_3915 field_7770 = class_3915.create();

    public class_1706(int syncId, class_1661 playerInventory) {
        // Passing null as the type makes getType return null in this stub, whereas Minecraft's
        // anvil has a registered screen type.
        super(null, syncId);
        method_7621(new class_1735(input, 0, 27, 47));
        method_7621(new class_1735(input, 1, 76, 47));
        method_7621(new class_1735(output, 0, 134, 47) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public boolean method_7674(class_1657 player) { return field_7770.method_17407() > 0 && (player.method_68878() || player.field_7520 >= field_7770.method_17407()); }
            @Override public void onTakeItem(class_1657 player, class_1799 stack) { method_24923(player, stack); }
        });
        for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
    }

    public void method_24928() {
        class_1799 left = input.method_5438(0);
        class_1799 right = input.method_5438(1);
        if (left.method_7960() || right.method_7960()) {
            output.method_5447(0, class_1799.field_8037);
            field_7770.set(0);
        } else {
            // The output is an unchanged copy of the left item: this stub merges no enchantments
            // and does no repair or renaming as Minecraft's anvil does.
            output.method_5447(0, left.method_7972());
            field_7770.set(1 + right.method_7947());
        }
    }

    protected void method_24923(class_1657 player, class_1799 stack) {
        if (!player.method_68878()) player.method_7316(-field_7770.method_17407());
        // Both inputs are cleared whole, whereas Minecraft takes only the used part of the right
        // stack when repairing and may also damage the anvil.
        input.method_5447(0, class_1799.field_8037);
        input.method_5447(1, class_1799.field_8037);
        field_7770.set(0);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        super.method_7593(slotIndex, button, action, player);
        method_24928();
    }

    /**
     * Shift-clicking moves nothing in this stub, while Minecraft's anvil moves stacks between its
     * inputs and the player inventory.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) { return true; }
}
