// Stand-in for Minecraft's Element (host): a screen child that draws itself and takes clicks.
package net.minecraft;

public interface class_364 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    boolean mouseClicked(double x, double y, int button);
}
