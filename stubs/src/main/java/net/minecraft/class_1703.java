// Stand-in for Minecraft's ScreenHandler (host): slots, shift-click moves and cursor clicks.
package net.minecraft;

/**
 * This stub keeps no listeners and sends no slot updates; Minecraft's screen handler tracks
 * changes and syncs them to the client.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() { return type; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) { return false; }

    public class_1799 method_34255() { return cursorStack; }

    public void setCursorStack(class_1799 stack) { cursorStack = stack; }

    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            if (!player.method_31548().method_7394(cursorStack)) player.method_7328(cursorStack, false);
            cursorStack = class_1799.field_8037;
        }
    }

    /** Moves the stack into slots start..end-1: first onto equal stacks, then into empty slots that accept it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 here = slot.method_7677();
                int max = slot.method_7676(stack);
                if (pass == 0 && !here.method_7960() && here.canCombine(stack) && here.method_7947() < max) {
                    int n = Math.min(stack.method_7947(), max - here.method_7947());
                    here.increment(n);
                    stack.decrement(n);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && here.method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** A shift-click's move of slot index into start..end-1: what was in the slot, or empty when nothing moved. */
    protected class_1799 moveStack(int index, int start, int end, boolean fromLast) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        if (!method_7616(stack, start, end, fromLast)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    /**
     * Only the quick-move action has its own branch here, and every other action acts as a plain
     * pick-up or place click. Indexes outside the slot list are ignored, so clicking outside the
     * screen drops nothing, unlike Minecraft, which drops the cursor stack there.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7682()) return;
        if (action == class_1713.field_7794) {
            if (!slot.method_7674(player)) return;
            for (class_1799 moved = method_7601(player, slotIndex); !moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909();
                    moved = method_7601(player, slotIndex)) {
            }
            return;
        }
        class_1799 here = slot.method_7677();
        if (here.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack));
                slot.method_53512(cursorStack.method_7971(n));
            }
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                int n = button == 0 ? here.method_7947() : (here.method_7947() + 1) / 2;
                cursorStack = slot.takeStack(n);
                slot.onTakeItem(player, cursorStack);
            } else if (slot.method_7680(cursorStack)) {
                if (here.canCombine(cursorStack)) {
                    int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack) - here.method_7947());
                    if (n > 0) { here.increment(n); cursorStack.decrement(n); slot.method_7668(); }
                } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                    slot.method_53512(cursorStack);
                    cursorStack = here;
                }
            }
        }
    }
}
