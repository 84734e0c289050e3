// Stand-in for Minecraft's EntityType (host).
package net.minecraft;

public record class_1299<T extends class_1297>(String name, Factory<T> factory, class_4048 dimensions, float maxHealth) {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("Lightning Bolt", class_1538::new, new class_4048(0, 0), 0);
    public static final class_1299<class_1439> field_6147 = new class_1299<>("Iron Golem", class_1439::new, new class_4048(1.4f, 2.7f), 100);
    public static final class_1299<class_1646> field_6077 = new class_1299<>("Villager", class_1646::new, new class_4048(0.6f, 1.95f), 20);
    /**
     * Without a factory, creating an item entity by type gives null here, where Minecraft builds
     * one.
     */
    public static final class_1299<class_1542> field_6052 = new class_1299<>("Item", null, new class_4048(0.25f, 0.25f), 0);
    public static final class_1299<class_1657> field_6097 = new class_1299<>("Player", null, new class_4048(0.6f, 1.8f), 20);

    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public T method_5883(class_1937 world, class_3730 reason) { return factory == null ? null : factory.create(this, world); }
}
