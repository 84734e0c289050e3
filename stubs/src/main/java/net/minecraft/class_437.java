// Stand-in for Minecraft's Screen (host): children that draw and take clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    protected class_310 client;
    protected class_327 field_22793;
    public int width, height;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public final void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22793 = client.field_1772;
        this.width = width;
        this.height = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> children() { return children; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean mouseClicked(double x, double y, int button) {
        // The first child to take the click wins, but no focus or drag is set, unlike Minecraft.
        for (class_364 child : children) if (child.mouseClicked(x, y, button)) return true;
        return false;
    }

    public void tick() {}
}
