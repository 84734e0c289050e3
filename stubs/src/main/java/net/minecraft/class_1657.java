// Stand-in for Minecraft's PlayerEntity (host).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498;
    public class_1703 field_7512;
    public int field_7520;
    public boolean creative;
    private final String name;

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(class_1299.field_6097, world);
        this.name = name;
        setUuid(uuid);
        field_7498 = new class_1723(inventory, !world.method_8608(), this);
        field_7512 = field_7498;
    }

    public class_1661 method_31548() { return inventory; }
    @Override public class_1799 method_6047() { return inventory.getMainHandStack(); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }
    public boolean method_68878() { return creative; }
    /**
     * In this stub only the level changes, floored at zero; Minecraft's version also resets level
     * progress and total experience when the level would go below zero.
     */
    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); }
    public void method_7353(class_2561 message, boolean overlay) {}
    public void method_17354(int syncId, class_1916 offers, int levelProgress, int experience, boolean leveled, boolean refreshable) {}
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void closeHandledScreen() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    /**
     * In this stub the target simply takes the raw attack-damage attribute as player-attack
     * damage, with no cooldown, critical hits, enchantment bonuses or knockback as in Minecraft.
     */
    public void method_7324(class_1297 target) {
        if (method_73183() instanceof class_3218 world) {
            target.method_64397(world, world.method_48963().playerAttack(this), (float) method_5996(class_5134.field_23721).getValue());
        }
    }

    /**
     * This stub ignores retainOwnership and spawns the stack at eye height minus 0.3 with no
     * velocity, pickup delay or thrower, all of which Minecraft sets.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_73183(), method_23317(), method_33571().field_1351 - 0.3, method_23321(), stack);
        method_73183().method_8649(item);
        return item;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return super.method_64397(world, source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    protected void method_16078(class_3218 world) {
        super.method_16078(world);
        if (world.method_64395().method_76185(class_1928.field_19389)) return;
        for (int i = 0; i < inventory.method_5439(); i++) {
            method_7328(inventory.method_5438(i), true);
            inventory.method_5447(i, class_1799.field_8037);
        }
    }

    /**
     * This stub saves only the level and the inventory slots; Minecraft's player also saves
     * progress, score, abilities and much more data.
     */
    @Override
    protected void method_5652(class_11372 view) {
        view.method_71468("XpLevel", com.mojang.serialization.Codec.INT, field_7520);
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) stacks.add(inventory.method_5438(i));
        view.method_71468("Inventory", class_1799.field_24671.listOf(), stacks);
    }

    @Override
    protected void method_5749(class_11368 view) {
        view.method_71426("XpLevel", com.mojang.serialization.Codec.INT).ifPresent(level -> field_7520 = level);
        view.method_71426("Inventory", class_1799.field_24671.listOf()).ifPresent(stacks -> {
            for (int i = 0; i < stacks.size(); i++) inventory.method_5447(i, stacks.get(i));
        });
    }
}
