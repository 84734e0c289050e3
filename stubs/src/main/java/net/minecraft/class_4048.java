// Stand-in for Minecraft's EntityDimensions (host).
package net.minecraft;

public record class_4048(float width, float height) {
    public class_238 method_30757(class_243 pos) {
        double w = width / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + height, pos.field_1350 + w);
    }
}
