/*
 * Defines the mod's five custom play payloads and registers them with Fabric. Each payload is a
 * record with a type ID and a codec that writes and reads its fields in a fixed order. Three
 * payloads travel from client to server and carry ability input: an action number, a request with
 * no data, and a cycle delta. Two travel from server to client and carry collector and Gaster
 * state. registerPayloads pairs every ID with its codec, and registerServerReceivers attaches a
 * handler to each of the three client-to-server IDs that passes the work to AbilityManager through
 * the server's execute.
 */
package com.quavirex.mod.network;

import com.quavirex.mod.AbilityManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ModNetworking {
    
    // === ПАКЕТЫ СПОСОБНОСТЕЙ ===
    
    public static final class_2960 ABILITY_PACKET_ID = class_2960.method_60655("paradise", "activate_ability");
    
    /**
     * Carries one int, written with method_53002 and read back with readInt.
     * AbilityManager.activateAbility receives it unchanged as the action, and nothing here checks
     * its range.
     */
    public record AbilityPayload(int action) implements class_8710 {
        public static final class_8710.class_9154<AbilityPayload> ID = new class_8710.class_9154<>(ABILITY_PACKET_ID);
        public static final class_9139<class_2540, AbilityPayload> CODEC = class_8710.method_56484(
                (value, buf) -> buf.method_53002(value.action()),
                buf -> new AbilityPayload(buf.readInt())
        );
        
        /**
         * Returns the shared ID so the registry can match an instance, incoming or outgoing, to
         * the codec registered under that ID.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // === ПАКЕТ ОТКРЫТИЯ МЕНЮ КОЛЛЕКТОРА ===
    
    public static final class_2960 OPEN_POUCH_PACKET_ID = class_2960.method_60655("paradise", "open_pouch");
    
    /**
     * The writer writes nothing and the reader builds a new empty record, so the packet's arrival
     * is the whole message.
     */
    public record OpenPouchPayload() implements class_8710 {
        public static final class_8710.class_9154<OpenPouchPayload> ID = new class_8710.class_9154<>(OPEN_POUCH_PACKET_ID);
        // Пакет без данных
        public static final class_9139<class_2540, OpenPouchPayload> CODEC = class_8710.method_56484(
                (value, buf) -> {},
                buf -> new OpenPouchPayload()
        );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // === ПАКЕТ ЦИКЛИЧЕСКОГО ПЕРЕКЛЮЧЕНИЯ СПОСОБНОСТЕЙ ===
    
    public static final class_2960 CYCLE_ABILITY_PACKET_ID = class_2960.method_60655("paradise", "cycle_ability");
    
    /**
     * The delta is a signed int, so negative steps survive the round trip, and the receiver passes
     * it on untouched.
     */
    public record CycleAbilityPayload(int delta) implements class_8710 {
        public static final class_8710.class_9154<CycleAbilityPayload> ID = new class_8710.class_9154<>(CYCLE_ABILITY_PACKET_ID);
        public static final class_9139<class_2540, CycleAbilityPayload> CODEC = class_8710.method_56484(
                (value, buf) -> buf.method_53002(value.delta()),
                buf -> new CycleAbilityPayload(buf.readInt())
        );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // === СИНХРОНИЗАЦИЯ: СЕРВЕР → КЛИЕНТ ===
    
    public static final class_2960 SYNC_COLLECTOR_PACKET_ID = class_2960.method_60655("paradise", "sync_collector");
    
    public record SyncCollectorPayload(List<String> abilities, int selectedIndex, long remainingSeconds)
            implements class_8710 {
        public static final class_8710.class_9154<SyncCollectorPayload> ID = new class_8710.class_9154<>(SYNC_COLLECTOR_PACKET_ID);
        /**
         * The writer lays out an int count, that many strings, an int index and then a long, and
         * the reader must consume them in this same order. For abilities ["gaster_glitch",
         * "gaster_dash"], index 1 and 30 seconds, the buffer holds 2, the two strings, 1 and then
         * 30.
         */
        public static final class_9139<class_2540, SyncCollectorPayload> CODEC = class_8710.method_56484(
                (value, buf) -> {
                    buf.method_53002(value.abilities().size());
                    for (String ab : value.abilities()) {
                        buf.method_10814(ab);
                    }
                    buf.method_53002(value.selectedIndex());
                    buf.method_52974(value.remainingSeconds());
                },
                buf -> {
                    // A zero or negative count leaves the loop unrun and yields an empty list. No
                    // other bound is applied to the count.
                    int size = buf.readInt();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        list.add(buf.method_19772());
                    }
                    // selectedIndex is taken as sent, with no check that it falls inside the list
                    // just read.
                    int selected = buf.readInt();
                    long remaining = buf.readLong();
                    return new SyncCollectorPayload(list, selected, remaining);
                }
        );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // === СИНХРОНИЗАЦИЯ ЭФФЕКТОВ ГАСТЕРА + КУЛДАУНОВ ===
    
    public record SyncGasterPayload(long glitchCooldownMs,
                                    long dashCooldownMs,
                                    long voidCooldownMs,
                                    long voidFormRemainingMs,
                                    int passiveHits,
                                    boolean hasGasterRune)
            implements class_8710 {
        /**
         * The ID is built inline rather than from a separate constant, from "paradise" and
         * "sync_gaster".
         */
        public static final class_8710.class_9154<SyncGasterPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("paradise", "sync_gaster"));
        /**
         * The writer puts four longs, an int and a boolean in declaration order. Java evaluates
         * the constructor arguments left to right, so the reader takes them back in that same
         * order.
         */
        public static final class_9139<class_2540, SyncGasterPayload> CODEC = class_8710.method_56484(
                (value, buf) -> {
                    buf.method_52974(value.glitchCooldownMs());
                    buf.method_52974(value.dashCooldownMs());
                    buf.method_52974(value.voidCooldownMs());
                    buf.method_52974(value.voidFormRemainingMs());
                    buf.method_53002(value.passiveHits());
                    buf.method_52964(value.hasGasterRune());
                },
                buf -> new SyncGasterPayload(
                        buf.readLong(),
                        buf.readLong(),
                        buf.readLong(),
                        buf.readLong(),
                        buf.readInt(),
                        buf.readBoolean()
                )
        );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    /**
     * Registers the three input payloads for client-to-server traffic and the two sync payloads
     * for server-to-client traffic. Each ID object used here is the same one the receivers below
     * key on.
     */
    public static void registerPayloads() {
        // Способности
        PayloadTypeRegistry.playC2S().register(AbilityPayload.ID, AbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenPouchPayload.ID, OpenPouchPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CycleAbilityPayload.ID, CycleAbilityPayload.CODEC);
        
        // Синхронизация
        PayloadTypeRegistry.playS2C().register(SyncCollectorPayload.ID, SyncCollectorPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncGasterPayload.ID, SyncGasterPayload.CODEC);
    }
    
    /**
     * Each receiver defers its AbilityManager call through context.server().execute and passes
     * along the sending player. Only the three client-to-server payloads get receivers here.
     */
    public static void registerServerReceivers() {
        // Способности
        ServerPlayNetworking.registerGlobalReceiver(AbilityPayload.ID, (payload, context) ->
                context.server().execute(() ->
                        AbilityManager.activateAbility(context.player(), payload.action(), context.server())
                )
        );
        
        // Открытие меню коллектора
        ServerPlayNetworking.registerGlobalReceiver(OpenPouchPayload.ID, (payload, context) ->
                context.server().execute(() ->
                        AbilityManager.handleOpenCollectorPouch(context.player(), context.server())
                )
        );
        
        // Переключение способностей
        ServerPlayNetworking.registerGlobalReceiver(CycleAbilityPayload.ID, (payload, context) ->
                context.server().execute(() ->
                        AbilityManager.handleCycleCollectorAbility(context.player(), payload.delta())
                )
        );
    }
}
