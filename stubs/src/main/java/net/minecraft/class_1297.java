// Stand-in for Minecraft's Entity (host): position, rotation, box, world and a few flags.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    public int field_6012;
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean sneaking;
    private boolean removed;
    public String team;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() { return type; }
    public class_1937 method_73183() { return world; }
    void setWorld(class_1937 world) { this.world = world; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5722(class_1297 other) { return team != null && team.equals(other.team); }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 getPos() { return new class_243(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public class_4050 method_18376() { return class_4050.field_18076; }
    public class_4048 method_18377(class_4050 pose) { return type.dimensions(); }
    public float method_17682() { return type.dimensions().height(); }
    public class_238 method_5829() { return method_18377(method_18376()).method_30757(getPos()); }
    /**
     * The eyes sit at 0.9 of the height, so a 1.8 tall player gets 1.62, whereas Minecraft takes
     * each type's own eye height.
     */
    public class_243 method_33571() { return new class_243(x, y + method_17682() * 0.9, z); }
    public void method_29495(class_243 pos) { setPos(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        if (world != this.world) {
            this.world.removeEntity(this);
            world.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    /**
     * tickDelta is ignored and the current rotation is used, whereas Minecraft interpolates
     * between the previous and current rotation.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /**
     * includeFluids is ignored and the same fluid handling is always used, whereas Minecraft picks
     * the fluid handling from it.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    public class_2561 method_5477() { return class_2561.method_43470(type.name()); }
    public class_2561 method_5476() { return method_5477(); }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    /**
     * Only the age counter advances here; Minecraft's entity tick does more.
     */
    public void method_5773() { field_6012++; }

    /** Writes the entity's custom data into a plain data tree, as the server does on save. */
    public java.util.Map<String, Object> saveData() {
        java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
        method_5652(new class_11372(data));
        return data;
    }

    public void loadData(java.util.Map<String, Object> data) { method_5749(new class_11368(data)); }

    protected void method_5749(class_11368 view) {}

    protected void method_5652(class_11372 view) {}
}
