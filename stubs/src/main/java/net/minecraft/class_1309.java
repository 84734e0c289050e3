// Stand-in for Minecraft's LivingEntity (host): health, attributes and status effects that tick down.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        attributes.put(class_5134.field_23716, new class_1324(type.maxHealth()));
        attributes.put(class_5134.field_23721, new class_1324(class_5134.field_23721.comp_349().defaultValue()));
        health = type.maxHealth();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    public double method_45326(class_6880<class_1320> attribute) { return attributes.get(attribute).getBaseValue(); }
    public float method_6063() { return (float) attributes.get(class_5134.field_23716).getValue(); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public class_1799 method_6047() { return class_1799.field_8037; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    /**
     * A weaker effect is simply rejected here, whereas Minecraft keeps a weaker but longer one
     * hidden to resume later.
     */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && (effect.method_5578() < old.method_5578()
                || effect.method_5578() == old.method_5578() && effect.method_5584() <= old.method_5584())) return false;
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> type) { return effects.get(type); }
    public boolean method_6016(class_6880<class_1291> type) { return effects.remove(type) != null; }

    @Override
    public void method_5773() {
        super.method_5773();
        // An infinite duration of -1 counts down to -2 and is removed after one tick here, while
        // Minecraft never lets it run out.
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) if (!it.next().tick()) it.remove();
        if (health > method_6063()) health = method_6063();
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        method_6033(health - amount);
        if (health <= 0) {
            method_16078(world);
            if (!(this instanceof class_1657)) discard();
        }
        return true;
    }

    protected void method_16078(class_3218 world) {}
}
