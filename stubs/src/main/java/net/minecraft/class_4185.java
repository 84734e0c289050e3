// Stand-in for Minecraft's ButtonWidget (host).
package net.minecraft;

public class class_4185 implements class_364 {
    private int x, y;
    private final int width, height;
    private final class_2561 message;
    private final class_4241 onPress;
    private class_7919 tooltip;

    private class_4185(class_7840 b) {
        x = b.x; y = b.y; width = b.width; height = b.height;
        message = b.message;
        onPress = b.onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public int getX() { return x; }
    public int getY() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
    public class_7919 getTooltip() { return tooltip; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the hover tooltip; Minecraft's button also draws itself.
        if (tooltip != null && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) context.method_51438(null, tooltip.message(), mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // No active or visible check and no click sound, unlike Minecraft.
        if (button != 0 || mx < x || mx >= x + width || my < y || my >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
