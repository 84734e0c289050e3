// Stand-in for Minecraft's VillagerProfession (host): professions registered by name under minecraft.
package net.minecraft;

public record class_3852(String name) {
    public static class_6880<class_3852> entry(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_3852 profession = class_7923.field_41195.get(id);
        if (profession == null) profession = class_2378.method_10230(class_7923.field_41195, id, new class_3852(name));
        return class_6880.of(profession);
    }
}
