// Stand-in for Minecraft's Mouse (host): the wheel scrolls the hotbar selection.
package net.minecraft;

public class class_312 {
    private final class_310 client;

    public class_312(class_310 client) { this.client = client; }

    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1724 == null || vertical == 0) return;
        class_1661 inventory = client.field_1724.method_31548();
        inventory.selectedSlot = Math.floorMod(inventory.selectedSlot - (int) Math.signum(vertical), 9);
    }
}
