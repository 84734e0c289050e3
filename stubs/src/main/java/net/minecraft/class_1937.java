// Stand-in for Minecraft's World (host): entities with boxes, solid unit-cube blocks, sounds accepted and kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public record BlockPos(int x, int y, int z) {}

    private final boolean isClient;
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    private final class_8109 damageSources = new class_8109();
    public final List<class_3414> playedSounds = new ArrayList<>();

    public class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.isClient = isClient;
    }

    public boolean method_8608() { return isClient; }
    public MinecraftServer method_8503() { return server; }
    public class_8109 method_48963() { return damageSources; }
    public List<class_1297> getEntities() { return entities; }
    public void setBlock(int x, int y, int z, boolean solid) { if (solid) solidBlocks.add(new BlockPos(x, y, z)); else solidBlocks.remove(new BlockPos(x, y, z)); }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /**
     * Only the sound is recorded; the position, category, volume and pitch are ignored.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** Walks the segment in small steps and stops in the first solid block. */
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start(), end = context.end();
        double length = start.method_1022(end);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            class_243 p = start.method_1019(end.method_1020(start).method_1021((double) i / steps));
            if (solidBlocks.contains(new BlockPos((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350)))) {
                return new class_3965(class_239.class_240.field_1332, p);
            }
        }
        return new class_3965(class_239.class_240.field_1333, end);
    }

    public Iterable<class_238> method_20812(class_1297 entity, class_238 box) {
        List<class_238> out = new ArrayList<>();
        for (BlockPos b : solidBlocks) {
            class_238 cube = new class_238(b.x(), b.y(), b.z(), b.x() + 1, b.y() + 1, b.z() + 1);
            if (cube.intersects(box)) out.add(cube);
        }
        return out;
    }

    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.isRemoved()) entities.remove(e);
            else e.method_5773();
        }
    }
}
