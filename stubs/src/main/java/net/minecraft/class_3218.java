// Stand-in for Minecraft's ServerWorld (host).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) { super(server, false); }

    public class_1928 method_64395() { return method_8503().getGameRules(); }

    /**
     * Nothing is drawn or sent; only players whose boxes touch a 32-block cube are counted.
     */
    public int method_65096(class_2400 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return method_8390(class_3222.class, new class_238(x, y, z, x, y, z).method_1014(32), p -> true).size();
    }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : getEntities()) if (e.method_5667().equals(uuid) && !e.isRemoved()) return e;
        return null;
    }
}
