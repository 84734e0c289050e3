// Stand-in for Minecraft's InventoryScreen (host): the player's own inventory screen.
package net.minecraft;

public class class_490 extends class_10260<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, null, player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    protected void method_37432() {
        super.method_37432();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // A flat grey fill instead of Minecraft's inventory texture and player model.
        context.method_25294(field_2776, field_2800, field_2776 + backgroundWidth, field_2800 + backgroundHeight, 0xFFC6C6C6);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
