// Stand-in for Minecraft's PlayerInventory (host): main 0-35 (hotbar 0-8), armour 36-39, offhand 40.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        super(41);
        this.field_7546 = player;
    }

    public class_1799 getMainHandStack() { return method_5438(selectedSlot); }

    /** Adds the stack to matching stacks, then to empty main slots; what does not fit stays in the stack. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 here = method_5438(i);
                if (pass == 0 && !here.method_7960() && here.canCombine(stack)) {
                    int n = Math.min(stack.method_7947(), here.getMaxCount() - here.method_7947());
                    here.increment(n);
                    stack.decrement(n);
                } else if (pass == 1 && here.method_7960()) {
                    method_5447(i, stack.method_7971(stack.method_7947()));
                }
            }
        }
        return stack.method_7960();
    }
}
