// Stand-in for Minecraft's HandledScreen (host): a screen over a screen handler, centred, drawing its background and slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2776, field_2800;
    protected int backgroundWidth = 176, backgroundHeight = 166;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    public T getScreenHandler() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (width - backgroundWidth) / 2;
        field_2800 = (height - backgroundHeight) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Skips the title labels, slot highlight and item counts that Minecraft draws.
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && slot.method_7681()) context.method_51427(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
        }
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_37432() {}

    @Override public void tick() { method_37432(); }
}
