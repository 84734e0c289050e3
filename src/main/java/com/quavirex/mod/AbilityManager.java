/*
 * Server-side handling of role abilities. activateAbility turns an action code into one of three
 * handlers, and each handler tries every role it covers in turn, so one key press can fire several
 * roles' abilities at once. Access needs both the role item (checked through RuneHelper) and a
 * completed paradise:roles/... advancement; several, but not all, non-Gaster abilities then also
 * pass a CooldownManager check keyed per ability. The Collector role absorbs runes from the pouch
 * in its CollectorData into a ten-minute list of copied ability ids, which executeCopiedAbility
 * replays under the same cooldown keys the original roles use. Gaster abilities keep counters and
 * end times on GasterHolder, start their own cooldowns and push a SyncGasterPayload; the dash also
 * queues a GlitchTrail in the static ACTIVE_TRAILS list, which tickServer advances and prunes on
 * every call.
 */
package com.quavirex.mod;

import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.network.ModNetworking;
import com.quavirex.mod.rune.AbilityDefinition;
import com.quavirex.mod.rune.CollectorData;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;
import com.quavirex.mod.screen.CollectorPouchScreenHandler;
import com.quavirex.mod.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1439;
import net.minecraft.class_1538;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3917;
import net.minecraft.class_3959;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.class_8779;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class AbilityManager {
    // Base cooldowns in milliseconds
    private static final long COOLDOWN_SUKUNA = 300000L;
    /**
     * Sixty seconds between sorcerer lightning casts; the copied sorcerer_lightning case checks
     * the same key with the same duration.
     */
    private static final long COOLDOWN_SORCERER_LIGHTNING = 60000L;
    /**
     * Three minutes, shared by the direct and the copied golem summon.
     */
    private static final long COOLDOWN_SORCERER_GOLEM = 180000L;
    /**
     * Seven minutes for the paladin's first ability; its second ability uses an inline 180000 ms
     * instead.
     */
    private static final long COOLDOWN_PALADIN = 420000L;
    
    // Gaster Cooldowns & Durations
    public static final long COOLDOWN_GASTER_GLITCH = 43000L;
    /**
     * Gaster cooldowns are handed to CooldownManager.startCooldown only after an ability actually
     * fires, so the dash's 24 seconds begin only once a teleport succeeds.
     */
    public static final long COOLDOWN_GASTER_DASH = 24000L;
    /**
     * Ten minutes between uses, while the form itself lasts sixty seconds.
     */
    public static final long COOLDOWN_GASTER_VOID_FORM = 600000L;

    /**
     * Effect durations are in ticks, as the 1200 labelled sixty seconds in activateGasterVoidForm
     * shows, so 12000 is ten minutes.
     */
    private static final int DURATION_HERO_OF_THE_VILLAGE = 12000;
    /**
     * 2400 ticks, two minutes, used by applyBuffs for every pair it applies.
     */
    private static final int DURATION_BUFFS = 2400;

    /**
     * Ten minutes in milliseconds; handleCollectorConsumption adds it to the current time to set
     * the copy window's expiry, matching the ten minutes named in its chat message.
     */
    public static final long COLLECTOR_COPY_DURATION_MS = 600000L;

    /**
     * Keyed by the path of a villager profession's registry id; openRemoteTradeList falls back to
     * class_1802.field_8687 for any profession path not listed here.
     */
    private static final Map<String, class_1792> PROFESSION_ICONS = Map.ofEntries(
            Map.entry("farmer", class_1802.field_8861),
            Map.entry("librarian", class_1802.field_8529),
            Map.entry("armorer", class_1802.field_8523),
            Map.entry("toolsmith", class_1802.field_8403),
            Map.entry("fletcher", class_1802.field_8102),
            Map.entry("cartographer", class_1802.field_8895),
            Map.entry("leatherworker", class_1802.field_8745),
            Map.entry("butcher", class_1802.field_8389),
            Map.entry("cleric", class_1802.field_8740),
            Map.entry("fisherman", class_1802.field_8378),
            Map.entry("mason", class_1802.field_8621),
            Map.entry("shepherd", class_1802.field_19044),
            Map.entry("weaponsmith", class_1802.field_8371)
    );

    /**
     * A role is a completed advancement in the paradise namespace; for example rolePath
     * "roles/sorcerer" is looked up as paradise:roles/sorcerer.
     */
    public static boolean hasRole(class_3222 player, MinecraftServer server, String rolePath) {
        class_2960 roleId = class_2960.method_60655("paradise", rolePath);
        class_8779 advancement = server.method_3851().method_12896(roleId);
        // A missing advancement yields false instead of a null dereference, so an unknown role
        // path simply denies access.
        return advancement != null && player.method_14236().method_12882(advancement).method_740();
    }

    /**
     * Item first, role second: the role message only reaches players who already carry the item,
     * and players without it get at most a hint about the rune slot. isMainHand is forwarded to
     * RuneHelper.hasRune, and only the staff and the paladin sword pass true.
     */
    private static boolean checkAccess(class_3222 player, MinecraftServer server, class_1792 requiredItem, String rolePath, boolean isMainHand) {
        boolean hasItem = RuneHelper.hasRune(player, requiredItem, isMainHand);
        if (!hasItem) {
            // The hint fires only for rune items that sit somewhere in the inventory but fail
            // hasRune; every other miss returns false silently.
            if (RuneHelper.isRune(requiredItem) && player.method_31548().method_43256(s -> s.method_7909() == requiredItem)) {
                player.method_7353(class_2561.method_43470("§cЭкипируйте руну в слот рун для использования!"), true);
            }
            return false;
        }
        if (!hasRole(player, server, rolePath)) {
            player.method_7353(class_2561.method_43470("§cУ вас нет соответствующей роли для использования этой способности!"), true);
            return false;
        }
        return true;
    }

    /**
     * 0, 1 and 2 select the three handlers; any other action value does nothing.
     */
    public static void activateAbility(class_3222 player, int action, MinecraftServer server) {
        if (action == 0) handlePrimaryAbilities(player, server);
        else if (action == 1) handleSecondaryAbilities(player, server);
        else if (action == 2) handleTertiaryAbilities(player, server);
    }

    /**
     * The checks are independent and not mutually exclusive, so a player passing several of them
     * triggers all of those abilities from one press.
     */
    private static void handlePrimaryAbilities(class_3222 player, MinecraftServer server) {
        // The Collector's primary ability has no cooldown check.
        if (checkAccess(player, server, ModItems.COLLECTOR_GLOVES, "roles/collector", false)) openNearbyPlayerInventory(player);

        if (checkAccess(player, server, ModItems.MERCHANT_CONTRACT, "roles/merchant", false)) {
            // No cooldown here; only the priority rule in applyBuffWithPriority stops a repeat
            // press at amplifier 0 from doing anything while the effect is active.
            applyBuffWithPriority(player, class_1294.field_18980, DURATION_HERO_OF_THE_VILLAGE, 0);
        }

        if (checkAccess(player, server, ModItems.SUKUNA_SOUL, "roles/sukuna", false)) {
            // isOnCooldown receives the duration itself, unlike the Gaster keys, which go through
            // isCooldownActive and startCooldown; the copied sukuna_power case checks this same
            // key.
            if (!CooldownManager.isOnCooldown(player, "sukuna_ability1", COOLDOWN_SUKUNA)) {
                applyBuffs(player, class_1294.field_5910, 1, class_1294.field_5924, 1);
            }
        }

        if (checkAccess(player, server, ModItems.KIRITO_SWORD, "roles/kirito", false)) {
            // The literal 120000 ms (two minutes) is repeated in executeCopiedAbility for both
            // Kirito keys.
            if (!CooldownManager.isOnCooldown(player, "kirito_ability1", 120000L)) applyBuffs(player, class_1294.field_5907, 1);
        }

        if (checkAccess(player, server, ModItems.SORCERER_STAFF, "roles/sorcerer", true)) {
            // The staff must be in the main hand for both sorcerer abilities.
            if (!CooldownManager.isOnCooldown(player, "sorcerer_ability1", COOLDOWN_SORCERER_LIGHTNING)) castLightningStrike(player);
        }

        if (checkAccess(player, server, ModItems.PALADIN_SWORD, "roles/paladin", true)) {
            if (!CooldownManager.isOnCooldown(player, "paladin_ability1", COOLDOWN_PALADIN)) applyBuffs(player, class_1294.field_5910, 1, class_1294.field_5907, 1, class_1294.field_5924, 0);
        }

        // No cooldown test here because activateGasterGlitch gates and starts its own.
        if (checkAccess(player, server, ModItems.GASTER_RUNE, "roles/gaster", false)) {
            activateGasterGlitch(player);
        }
    }

    private static void handleSecondaryAbilities(class_3222 player, MinecraftServer server) {
        if (checkAccess(player, server, ModItems.COLLECTOR_GLOVES, "roles/collector", false)) {
            if (player instanceof RuneHolder holder) {
                CollectorData data = holder.paradise$getCollectorData();
                // While the copy window is open with at least one ability, the secondary key
                // replays the selected copy, and the return skips every later role check in this
                // handler; otherwise the press absorbs the pouch again.
                if (!data.isExpired() && !data.getActiveAbilities().isEmpty()) {
                    executeCopiedAbility(player, data.getCurrentAbilityId(), server);
                    return;
                }
            }
            handleCollectorConsumption(player);
        }

        if (checkAccess(player, server, ModItems.SORCERER_STAFF, "roles/sorcerer", true)) {
            if (!CooldownManager.isOnCooldown(player, "sorcerer_ability2", COOLDOWN_SORCERER_GOLEM)) summonGolem(player);
        }

        if (checkAccess(player, server, ModItems.MERCHANT_CONTRACT, "roles/merchant", false)) {
            openRemoteTradeList(player);
        }

        if (checkAccess(player, server, ModItems.SUKUNA_SOUL, "roles/sukuna", false)) {
            // Same key and 180000 ms as the copied sukuna_vitality case, so for one player both
            // uses consult one cooldown entry.
            if (!CooldownManager.isOnCooldown(player, "sukuna_ability2", 180000L)) applyBuffs(player, class_1294.field_5898, 4);
        }

        if (checkAccess(player, server, ModItems.PALADIN_SWORD, "roles/paladin", true)) {
            // paladin_ability2 is checked with 180000 ms here and in executeCopiedAbility, not
            // with COOLDOWN_PALADIN.
            if (!CooldownManager.isOnCooldown(player, "paladin_ability2", 180000L)) applyBuffs(player, class_1294.field_5898, 1, class_1294.field_5918, 0);
        }

        if (checkAccess(player, server, ModItems.KIRITO_SWORD, "roles/kirito", false)) {
            if (!CooldownManager.isOnCooldown(player, "kirito_ability2", 120000L)) applyBuffs(player, class_1294.field_5904, 1, class_1294.field_5910, 0);
        }

        if (checkAccess(player, server, ModItems.GASTER_RUNE, "roles/gaster", false)) {
            // As with the glitch, the dash handles its own cooldown inside activateGasterDash.
            activateGasterDash(player);
        }
    }

    /**
     * Only the Collector and Gaster roles have a third ability.
     */
    private static void handleTertiaryAbilities(class_3222 player, MinecraftServer server) {
        if (checkAccess(player, server, ModItems.COLLECTOR_GLOVES, "roles/collector", false)) {
            handleOpenCollectorPouch(player, server);
        }
        if (checkAccess(player, server, ModItems.GASTER_RUNE, "roles/gaster", false)) {
            activateGasterVoidForm(player);
        }
    }

    public static void handleOpenCollectorPouch(class_3222 player, MinecraftServer server) {
        // Repeats the access check so a direct call gets the same gating as the tertiary key path.
        if (!checkAccess(player, server, ModItems.COLLECTOR_GLOVES, "roles/collector", false)) return;
        // The screen handler is created inside the factory, once per opening, from the sync id and
        // player inventory it is given.
        player.method_17355(new class_747((syncId, playerInv, p) -> new CollectorPouchScreenHandler(syncId, playerInv), class_2561.method_43470("§6Сумка рун Коллекционера")));
    }

    public static void handleCycleCollectorAbility(class_3222 player, int delta) {
        if (player instanceof RuneHolder holder) {
            CollectorData data = holder.paradise$getCollectorData();
            // Cycling is ignored once the window has expired or nothing was absorbed, so delta
            // never reaches an empty list.
            if (!data.isExpired() && !data.getActiveAbilities().isEmpty()) {
                data.cycleSelectedAbility(delta);
                // The client is resynced right after the index moves; the action-bar line then
                // names the newly selected ability.
                syncCollectorState(player);
                AbilityDefinition def = AbilityDefinition.getById(data.getCurrentAbilityId());
                // An id with no AbilityDefinition still counts as selected and synced, just
                // without the message.
                if (def != null) player.method_7353(class_2561.method_43470("§6[Выбрано]: §e" + def.getName() + " §7(" + def.getSourceItemName() + ")"), true);
            }
        }
    }

    /**
     * Absorption replaces the previous copy set: the pouch is validated, filtered and emptied, and
     * its runes become ability ids and passive sources with a fresh ten-minute expiry.
     */
    public static void handleCollectorConsumption(class_3222 player) {
        if (player instanceof RuneHolder holder) {
            CollectorData data = holder.paradise$getCollectorData();
            List<class_1799> pouch = data.getRuneStorage();
            if (pouch.isEmpty()) {
                player.method_7353(class_2561.method_43470("§cСпециальный инвентарь рун (клавиша V) пуст! Поместите руны для поглощения."), true); return;
            }
            List<class_1799> toAbsorb = new ArrayList<>();
            for (class_1799 stack : pouch) {
                // Empty stacks and items RuneHelper doesn't accept are left out; if nothing
                // qualifies, the early return below leaves the pouch untouched.
                if (!stack.method_7960() && RuneHelper.isAnyRuneOrArtifact(stack)) toAbsorb.add(stack);
            }
            if (toAbsorb.isEmpty()) {
                player.method_7353(class_2561.method_43470("§cВ специальном инвентаре нет подходящих рун или артефактов для поглощения!"), true); return;
            }
            // toAbsorb keeps its own references to the stacks, so emptying the pouch list here
            // doesn't stop the loop below from reading them.
            pouch.clear(); data.clearActiveAbilities();
            for (class_1799 runeStack : toAbsorb) {
                List<String> abilities = AbilityDefinition.getAbilitiesForRune(runeStack.method_7909());
                // The contains check keeps the list free of duplicates when two absorbed stacks
                // map to the same ability id, and keeps first-seen order for selection.
                for (String abId : abilities) if (!data.getActiveAbilities().contains(abId)) data.getActiveAbilities().add(abId);
                
                // At most one passive source per stack, chosen by which role item the stack holds.
                if (runeStack.method_31574(ModItems.SUKUNA_SOUL)) data.getActivePassiveSources().add("sukuna");
                else if (runeStack.method_31574(ModItems.KIRITO_SWORD)) data.getActivePassiveSources().add("kirito");
                else if (runeStack.method_31574(ModItems.MERCHANT_CONTRACT)) data.getActivePassiveSources().add("merchant");
                else if (runeStack.method_31574(ModItems.SORCERER_STAFF)) data.getActivePassiveSources().add("sorcerer");
                else if (runeStack.method_31574(ModItems.PALADIN_SWORD)) data.getActivePassiveSources().add("paladin");
                else if (runeStack.method_31574(ModItems.GASTER_RUNE)) data.getActivePassiveSources().add("gaster");
            }
            // Index 0 selects the first ability added above; absorbing at time T ms sets the
            // expiry to T + 600000.
            data.setSelectedAbilityIndex(0); data.setExpirationTimestamp(System.currentTimeMillis() + COLLECTOR_COPY_DURATION_MS);
            // Passives take effect once, here at absorption time, based on the sources the loop
            // recorded.
            if (data.hasPassive("sukuna")) { player.method_5996(class_5134.field_23716).method_6192(60.0D); player.method_6025(40.0f); }
            // 40 ticks, two seconds, at amplifier 1, subject to the priority rule in
            // applyBuffWithPriority.
            if (data.hasPassive("kirito")) applyBuffWithPriority(player, class_1294.field_5907, 40, 1);
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.FINGER_SNAP, class_3419.field_15248, 1.0F, 1.0F);
            // The client gets the new list and expiry before the chat confirmation, which reports
            // how many stacks were absorbed.
            syncCollectorState(player); player.method_7353(class_2561.method_43470("§dВы поглотили все руны из специального инвентаря (" + toAbsorb.size() + " шт.)! Способности и пассивные эффекты активны 10 минут."), false);
        }
    }

    /**
     * Each copied id reuses the original role's cooldown key and duration, so for one player the
     * direct and copied uses consult the same entry; unlike the direct paths, the effect cases
     * confirm with an action-bar message, and only when they run.
     */
    private static void executeCopiedAbility(class_3222 player, String abilityId, MinecraftServer server) {
        // A null id returns quietly; an unrecognised id falls through to the default case's
        // message instead.
        if (abilityId == null) return;
        switch (abilityId) {
            case "merchant_hero" -> { applyBuffWithPriority(player, class_1294.field_18980, DURATION_HERO_OF_THE_VILLAGE, 0); player.method_7353(class_2561.method_43470("§a[Герой деревни активирован]"), true); }
            // Merchant copies have no cooldown, and the Gaster copies rely on the checks inside
            // their activate methods.
            case "merchant_trade" -> openRemoteTradeList(player);
            case "sukuna_power" -> { if (!CooldownManager.isOnCooldown(player, "sukuna_ability1", COOLDOWN_SUKUNA)) { applyBuffs(player, class_1294.field_5910, 1, class_1294.field_5924, 1); player.method_7353(class_2561.method_43470("§4[Сила Сукуны активирована]"), true); } }
            case "sukuna_vitality" -> { if (!CooldownManager.isOnCooldown(player, "sukuna_ability2", 180000L)) { applyBuffs(player, class_1294.field_5898, 4); player.method_7353(class_2561.method_43470("§4[Жизненная сила Сукуны активирована]"), true); } }
            case "sorcerer_lightning" -> { if (!CooldownManager.isOnCooldown(player, "sorcerer_ability1", COOLDOWN_SORCERER_LIGHTNING)) castLightningStrike(player); }
            case "sorcerer_golem" -> { if (!CooldownManager.isOnCooldown(player, "sorcerer_ability2", COOLDOWN_SORCERER_GOLEM)) summonGolem(player); }
            case "paladin_buffs" -> { if (!CooldownManager.isOnCooldown(player, "paladin_ability1", COOLDOWN_PALADIN)) { applyBuffs(player, class_1294.field_5910, 1, class_1294.field_5907, 1, class_1294.field_5924, 0); player.method_7353(class_2561.method_43470("§e[Благословение Паладина активировано]"), true); } }
            case "paladin_shield" -> { if (!CooldownManager.isOnCooldown(player, "paladin_ability2", 180000L)) { applyBuffs(player, class_1294.field_5898, 1, class_1294.field_5918, 0); player.method_7353(class_2561.method_43470("§e[Святой щит Паладина активирован]"), true); } }
            case "kirito_resistance" -> { if (!CooldownManager.isOnCooldown(player, "kirito_ability1", 120000L)) { applyBuffs(player, class_1294.field_5907, 1); player.method_7353(class_2561.method_43470("§b[Стойкость Кирито активирована]"), true); } }
            case "kirito_burst" -> { if (!CooldownManager.isOnCooldown(player, "kirito_ability2", 120000L)) { applyBuffs(player, class_1294.field_5904, 1, class_1294.field_5910, 0); player.method_7353(class_2561.method_43470("§b[Рывок Кирито активирован]"), true); } }
            case "gaster_glitch" -> activateGasterGlitch(player);
            case "gaster_dash" -> activateGasterDash(player);
            case "gaster_void_form" -> activateGasterVoidForm(player);
            default -> player.method_7353(class_2561.method_43470("§cНеизвестная способность: " + abilityId), true);
        }
    }

    // =======================
    // ===== GASTER LOGIC ====
    // =======================

    public static void activateGasterGlitch(class_3222 player) {
        // A Gaster ability on cooldown only notifies the player and returns before any particles,
        // effects or state changes.
        if (CooldownManager.isCooldownActive(player, "gaster_glitch")) {
            CooldownManager.notifyCooldown(player, "gaster_glitch");
            return;
        }

        class_3218 world = player.method_51469();
        
        // Void form strengthens the visuals: 45 instead of 25 particles per type, plus a third
        // burst of 20.
        boolean isVoid = player instanceof GasterHolder gh && gh.paradise$isGasterVoidFormActive();
        
        int particleCount = isVoid ? 45 : 25;
        world.method_65096(class_2398.field_11249, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), particleCount, 0.4, 0.5, 0.4, 0.05);
        world.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), particleCount, 0.4, 0.5, 0.4, 0.5);
        if (isVoid) {
            world.method_65096(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.3, 0.5, 0.3, 0.1);
        }
        
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.8F);

        // 200 ticks at amplifier 0; the message below calls it ten seconds, which matches 20 ticks
        // per second.
        player.method_6092(new class_1293(class_1294.field_5905, 200, 0, false, false, true));
        if (player instanceof GasterHolder gh) {
            // The holder's glitch counter gets the same 200 as the effect duration.
            gh.paradise$setGasterGlitchTicks(200);
        }

        // COOLDOWN START
        CooldownManager.startCooldown(player, "gaster_glitch", COOLDOWN_GASTER_GLITCH);
        // Syncing after startCooldown lets the payload carry the cooldown that was just started.
        syncGasterState(player);
        player.method_7353(class_2561.method_43470("§5[Глитч активирован] §7(Невидимость 10 сек.)"), true);
    }

    public static void activateGasterDash(class_3222 player) {
        if (CooldownManager.isCooldownActive(player, "gaster_dash")) {
            CooldownManager.notifyCooldown(player, "gaster_dash");
            return;
        }

        class_3218 world = player.method_51469();
        class_243 startPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
        // Normalised so each step of d moves exactly d blocks; the pitch is included, so a dash
        // looking up or down travels diagonally.
        class_243 lookVec = player.method_5828(1.0F).method_1029();
        
        // The scan walks the look direction in 0.5 steps up to 6.0 and keeps the last distance
        // whose ray and body box were both clear; 0.5 is exact in binary, so d reaches 6.0 after
        // 12 steps with no rounding drift.
        double maxDist = 6.0;
        double safeDist = 0.0;
        double step = 0.5;
        
        for (double d = step; d <= maxDist; d += step) {
            class_243 testPos = startPos.method_1019(lookVec.method_1021(d));
            // The ray runs from 0.5 above the start to 0.5 above the test point, and any result
            // type other than field_1333 ends the scan.
            class_239 hit = world.method_17742(new class_3959(
                startPos.method_1031(0, 0.5, 0), 
                testPos.method_1031(0, 0.5, 0), 
                class_3959.class_3960.field_17558, 
                class_3959.class_242.field_1348, 
                player
            ));
            if (hit.method_17783() != class_239.class_240.field_1333) break;
            
            // The player's box for its current pose is moved to the test point, and any collision
            // there stops the scan, so the landing spot needs room for the body as well as a clear
            // ray; if steps 0.5 to 2.0 pass and 2.5 collides, safeDist ends at 2.0.
            class_238 testBox = player.method_18377(player.method_18376()).method_30757(testPos);
            if (world.method_20812(player, testBox).iterator().hasNext()) break;
            
            safeDist = d;
        }

        // When even the first 0.5 step fails, nothing moves and no cooldown starts, so the player
        // can retry at once.
        if (safeDist <= 0) {
            player.method_7353(class_2561.method_43470("§cПрепятствие перед вами! Невозможно совершить рывок."), true);
            return; 
        }
        
        // Recomputed from safeDist rather than taken from the last tested point, since that point
        // may be the blocked one.
        class_243 destPos = startPos.method_1019(lookVec.method_1021(safeDist));
        
        // The current yaw and pitch are kept while moving to the computed point.
        player.method_48105(world, destPos.field_1352, destPos.field_1351, destPos.field_1350, Set.of(), player.method_36454(), player.method_36455(), true);
        player.method_18800(0, 0, 0);
        
        world.method_43128(null, destPos.field_1352, destPos.field_1351, destPos.field_1350, class_3417.field_14879, class_3419.field_15248, 1.0F, 1.4F);
        
        // Void form at the moment of the dash decides whether the trail is enhanced, for the
        // trail's whole life.
        boolean isVoid = player instanceof GasterHolder gh && gh.paradise$isGasterVoidFormActive();
        // Departure and arrival get different particle mixes, marking both ends of the jump.
        world.method_65096(class_2398.field_11214, startPos.field_1352, startPos.field_1351 + 1.0, startPos.field_1350, 20, 0.3, 0.5, 0.3, 0.5);
        world.method_65096(class_2398.field_11249, destPos.field_1352, destPos.field_1351 + 1.0, destPos.field_1350, 20, 0.3, 0.5, 0.3, 0.05);

        // Start visual glitch trail and slowness tracker
        ACTIVE_TRAILS.add(new GlitchTrail(world, player.method_5667(), startPos, destPos, isVoid));

        // COOLDOWN START
        CooldownManager.startCooldown(player, "gaster_dash", COOLDOWN_GASTER_DASH);
        syncGasterState(player);
        player.method_7353(class_2561.method_43470("§5[Глитч-рывок]"), true);
    }

    public static void activateGasterVoidForm(class_3222 player) {
        if (CooldownManager.isCooldownActive(player, "gaster_void_form")) {
            CooldownManager.notifyCooldown(player, "gaster_void_form");
            return;
        }

        // Wall-clock end time matching the 1200-tick effect below; syncGasterState reports what is
        // left of it.
        long endMs = System.currentTimeMillis() + 60000L;
        if (player instanceof GasterHolder gh) {
            gh.paradise$setGasterVoidFormEndMs(endMs);
        }

        // Effects for 60 seconds
        applyBuffWithPriority(player, class_1294.field_5904, 1200, 1);
        
        // The fixed modifier id lets a repeat activation remove the old modifier before adding the
        // new one, so repeated activations leave a single modifier with this id rather than
        // stacking.
        class_1324 attr = player.method_5996(class_5134.field_23721);
        class_2960 modId = class_2960.method_60655("paradise", "gaster_void_damage");
        if (attr != null) {
            attr.method_6200(modId);
            // Value 0.25 with operation class_1322.class_1323.field_6330, added only when the
            // attribute exists; a player without it gets just the effect and the visuals.
            attr.method_26835(new class_1322(modId, 0.25, class_1322.class_1323.field_6330));
        }

        class_3218 world = player.method_51469();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23118, class_3419.field_15248, 1.2F, 0.6F);
        world.method_65096(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 40, 0.5, 0.8, 0.5, 0.1);
        world.method_65096(class_2398.field_11249, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.8, 0.5, 0.05);

        // COOLDOWN START
        CooldownManager.startCooldown(player, "gaster_void_form", COOLDOWN_GASTER_VOID_FORM);
        // Unlike glitch and dash, no action-bar message is sent; the sync payload is all the
        // client receives.
        syncGasterState(player);
    }

    /**
     * Called for Gaster hits, including hits made by glitch trails; every third valid hit resets
     * the counter and applies the two effects. Trace: with the counter at 0, the first call shows
     * 1/3, the second 2/3, and the third sees hits 3, stores 0 and applies them.
     */
    public static void onGasterAbilityHit(class_3222 player, class_1309 target) {
        // Null, dead or self targets, and targets for which method_5722(player) is true, neither
        // count toward the counter nor reset it.
        if (target == null || !target.method_5805() || target == player || target.method_5722(player)) return;
        if (player instanceof GasterHolder gh) {
            int hits = gh.paradise$getGasterPassiveHits() + 1;
            if (hits >= 3) {
                gh.paradise$setGasterPassiveHits(0);
                
                class_1293 existingWeak = target.method_6112(class_1294.field_5911);
                // A new instance is given unless the target already has amplifier 1 or more with
                // at least 200 ticks left; amplifier 2 with 150 ticks left still receives the
                // 200-tick amplifier-1 instance.
                if (existingWeak == null || existingWeak.method_5578() < 1 || existingWeak.method_5584() < 200) {
                    target.method_6092(new class_1293(class_1294.field_5911, 200, 1, false, true, true));
                }
                class_1293 existingSlow = target.method_6112(class_1294.field_5909);
                if (existingSlow == null || existingSlow.method_5578() < 1 || existingSlow.method_5584() < 200) {
                    target.method_6092(new class_1293(class_1294.field_5909, 200, 1, false, true, true));
                }

                // Particles and sound need the server world type; in any other world the effects
                // and the counter still apply.
                if (target.method_73183() instanceof class_3218 sw) {
                    sw.method_65096(class_2398.field_11214, target.method_23317(), target.method_23318() + target.method_17682() / 2.0, target.method_23321(), 30, 0.3, 0.5, 0.3, 0.5);
                    sw.method_65096(class_2398.field_11249, target.method_23317(), target.method_23318() + target.method_17682() / 2.0, target.method_23321(), 20, 0.3, 0.5, 0.3, 0.05);
                    sw.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15203, class_3419.field_15248, 0.8F, 1.8F);
                }
                player.method_7353(class_2561.method_43470("§5[Сбой реальности: Слабость II и Замедление на 10 сек.!]"), true);
            } else {
                gh.paradise$setGasterPassiveHits(hits);
                player.method_7353(class_2561.method_43470("§d[Сбой реальности: " + hits + "/3]"), true);
            }
            // Both branches change the counter, so the client is resynced either way.
            syncGasterState(player);
        }
    }

    // =======================
    // ===== GLITCH TRAIL ====
    // =======================

    public static class GlitchTrail {
        private final class_3218 world;
        /**
         * Only the owner's UUID is kept and the player is looked up again each tick, so the trail
         * outlives a logout; with no owner online, the method_5722 filter and passive counting are
         * skipped.
         */
        private final UUID ownerUuid;
        private final class_243 start;
        private final class_243 end;
        /**
         * Decremented before the check, so a fresh trail draws and hits on 39 ticks and reports
         * done on its 40th.
         */
        private int ticksLeft = 40;
        /**
         * Each entity is struck at most once per trail, however many ticks it stays in range.
         */
        private final Set<UUID> hitEnemies = new HashSet<>();
        private final boolean enhanced;

        public GlitchTrail(class_3218 world, UUID ownerUuid, class_243 start, class_243 end, boolean enhanced) {
            this.world = world;
            this.ownerUuid = ownerUuid;
            this.start = start;
            this.end = end;
            this.enhanced = enhanced;
        }

        /**
         * Returns true when the trail has expired and should be dropped; tickServer does the
         * removal.
         */
        public boolean tick() {
            ticksLeft--;
            if (ticksLeft <= 0) return true;

            // Visual particles pseudo-line between start and end
            int points = 10;
            // 11 evenly spaced points, t = 0.0, 0.1 ... 1.0, covering both ends, drawn 0.4 above
            // the path.
            for (int i = 0; i <= points; i++) {
                double t = (double) i / points;
                double px = start.field_1352 + (end.field_1352 - start.field_1352) * t;
                double py = start.field_1351 + (end.field_1351 - start.field_1351) * t + 0.4;
                double pz = start.field_1350 + (end.field_1350 - start.field_1350) * t;
                
                world.method_65096(class_2398.field_11249, px, py, pz, enhanced ? 3 : 1, 0.05, 0.1, 0.05, 0.01);
                world.method_65096(class_2398.field_11214, px, py, pz, enhanced ? 4 : 2, 0.05, 0.1, 0.05, 0.08);
                if (enhanced) {
                    world.method_65096(class_2398.field_23190, px, py, pz, 1, 0.05, 0.1, 0.05, 0.02);
                }
            }

            // Check entities along the path
            class_238 searchBox = new class_238(
                Math.min(start.field_1352, end.field_1352) - 1.5, Math.min(start.field_1351, end.field_1351) - 1.0, Math.min(start.field_1350, end.field_1350) - 1.5,
                Math.max(start.field_1352, end.field_1352) + 1.5, Math.max(start.field_1351, end.field_1351) + 2.0, Math.max(start.field_1350, end.field_1350) + 1.5
            );

            // The search box is only a coarse prefilter, reaching 1.5 beyond the segment sideways,
            // 1.0 below and 2.0 above; the exact test is the segment distance below.
            class_3222 owner = world.method_8503().method_3760().method_14602(ownerUuid);
            // Dead entities and the owner are excluded by UUID, even while the owner is offline.
            List<class_1309> nearby = world.method_8390(class_1309.class, searchBox, e -> e.method_5805() && !e.method_5667().equals(ownerUuid));

            for (class_1309 entity : nearby) {
                if (hitEnemies.contains(entity.method_5667())) continue;
                if (owner != null && entity.method_5722(owner)) continue;

                class_243 entityPos = new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321());
                // Distance from point to line segment
                double dist = distanceToSegment(entityPos.method_1031(0, 0.5, 0), start, end);
                if (dist <= 1.3) {
                    // Recorded before the effects so the same entity is skipped on later ticks.
                    hitEnemies.add(entity.method_5667());
                    
                    // Apply 2 seconds slowness
                    entity.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, true, true));
                    
                    // Register hit so passive counts +1!
                    if (owner != null) {
                        // Trail hits feed the same passive counter as other Gaster hits, so a
                        // trail through three enemies can complete a full cycle by itself.
                        onGasterAbilityHit(owner, entity);
                    }
                }
            }

            return false;
        }

        /**
         * Point-to-segment distance: t is the projection of p onto v→w, clamped to [0, 1]. With
         * v=(0,0,0), w=(4,0,0) and p=(6,1,0), the dot product 24 over l2 16 gives t=1.5, clamped
         * to 1, so the projection is (4,0,0) and the distance sqrt(5) ≈ 2.24.
         */
        private static double distanceToSegment(class_243 p, class_243 v, class_243 w) {
            double l2 = v.method_1025(w);
            // A zero-length segment would divide by zero, so the distance to v is used instead.
            if (l2 == 0.0) return p.method_1022(v);
            double t = Math.max(0, Math.min(1, p.method_1020(v).method_1026(w.method_1020(v)) / l2));
            class_243 projection = v.method_1019(w.method_1020(v).method_1021(t));
            return p.method_1022(projection);
        }
    }

    /**
     * Copy-on-write lets tickServer remove finished trails while iterating: the loop walks a
     * snapshot, and trails added meanwhile are picked up on the next call.
     */
    private static final List<GlitchTrail> ACTIVE_TRAILS = new CopyOnWriteArrayList<>();

    /**
     * Advances every trail by one step per call; expiry is counted in calls, so a trail lasts 40
     * of them.
     */
    public static void tickServer(MinecraftServer server) {
        // Tick active glitch trails
        for (GlitchTrail trail : ACTIVE_TRAILS) {
            if (trail.tick()) {
                // GlitchTrail has no equals override, so remove takes out this exact instance.
                ACTIVE_TRAILS.remove(trail);
            }
        }
    }

    // =======================
    // ==== SYNC METHODS =====
    // =======================

    public static void syncGasterState(class_3222 player) {
        if (player instanceof GasterHolder gh) {
            // Remaining times for the three Gaster keys come straight from CooldownManager.
            long glitchCd = CooldownManager.getRemainingMs(player, "gaster_glitch");
            long dashCd = CooldownManager.getRemainingMs(player, "gaster_dash");
            long voidCd = CooldownManager.getRemainingMs(player, "gaster_void_form");
            
            long voidRemainingMs = 0;
            if (gh.paradise$isGasterVoidFormActive()) {
                // Clamped at zero so a form past its end time but still flagged active reports 0,
                // not a negative time.
                voidRemainingMs = Math.max(0, gh.paradise$getGasterVoidFormEndMs() - System.currentTimeMillis());
            }
            
            int hits = gh.paradise$getGasterPassiveHits();
            // This overload takes no hand flag, unlike the calls in checkAccess.
            boolean hasRune = RuneHelper.hasRune(player, ModItems.GASTER_RUNE);
            
            ServerPlayNetworking.send(player, new ModNetworking.SyncGasterPayload(glitchCd, dashCd, voidCd, voidRemainingMs, hits, hasRune));
        }
    }

    public static void syncCollectorState(class_3222 player) {
        if (player instanceof RuneHolder holder) {
            CollectorData data = holder.paradise$getCollectorData();
            long remainingSeconds = 0;
            if (!data.isExpired()) {
                // Whole seconds, rounded down by integer division: 59999 ms left sends 59.
                remainingSeconds = Math.max(0L, (data.getExpirationTimestamp() - System.currentTimeMillis()) / 1000L);
            }
            // A copy is sent so the payload doesn't share the live list; an expired window sends
            // an empty list even if ids remain stored.
            List<String> abs = data.isExpired() ? List.of() : new ArrayList<>(data.getActiveAbilities());
            // The index is sent even after the window has expired.
            int selected = data.getSelectedAbilityIndex();
            
            ServerPlayNetworking.send(player, new ModNetworking.SyncCollectorPayload(abs, selected, remainingSeconds));
        }
    }

    // =======================
// ===== HELPERS =========
// =======================

public static void applyBuffWithPriority(class_3222 player, class_6880<class_1291> effect, int duration, int amplifier) {
    // Only a strictly higher amplifier replaces an existing effect; equal or lower returns without
    // refreshing the duration. Amplifier 1 with 5 ticks left blocks a new amplifier 1, while
    // amplifier 2 removes it and applies fresh.
    class_1293 existing = player.method_6112(effect);
    if (existing != null) {
        if (amplifier < existing.method_5578()) return;
        if (amplifier == existing.method_5578()) return;
        // Removing first means the new duration applies as given, even when it is shorter than the
        // removed one.
        player.method_6016(effect);
    }
    player.method_6092(new class_1293(effect, duration, amplifier));
}

    /**
     * Arguments alternate effect holder and Integer amplifier, all applied at DURATION_BUFFS; an
     * odd count applies the complete pairs and then throws ArrayIndexOutOfBoundsException, and a
     * value of the wrong type throws ClassCastException.
     */
    private static void applyBuffs(class_3222 player, Object... effectsAndAmplifiers) {
        for (int i = 0; i < effectsAndAmplifiers.length; i += 2) {
            class_6880<class_1291> effect = (class_6880<class_1291>) effectsAndAmplifiers[i];
            int amplifier = (Integer) effectsAndAmplifiers[i + 1];
            applyBuffWithPriority(player, effect, DURATION_BUFFS, amplifier);
        }
    }

    private static void castLightningStrike(class_3222 player) {
        class_1937 world = player.method_51469();
        // A raycast of up to 50 blocks; when its result type is field_1333, the whole strike is
        // skipped.
        class_239 hit = player.method_5745(50, 0, false);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            class_243 pos = hit.method_17784();
            // The entity is spawned at the hit point only if creation succeeds; the area damage
            // below runs either way.
            class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16462);
            if (lightning != null) {
                lightning.method_29495(pos);
                world.method_8649(lightning);
            }
            // An 8-block cube centred on the hit point; the filter below leaves out the caster.
            class_238 box = new class_238(pos.field_1352 - 4, pos.field_1351 - 4, pos.field_1350 - 4, pos.field_1352 + 4, pos.field_1351 + 4, pos.field_1350 + 4);
            List<class_1309> entities = world.method_8390(class_1309.class, box, e -> e != player);
            for (class_1309 target : entities) {
                // Damage scales with the target: 20% of method_6063(), so 20.0 gives 4.0.
                float damage = target.method_6063() * 0.2f;
                target.method_64397((class_3218) world, world.method_48963().method_48809(), damage);
                // Three effects for 100 ticks each, at amplifiers 0, 3 and 4.
                target.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                target.method_6092(new class_1293(class_1294.field_5911, 100, 3));
                target.method_6092(new class_1293(class_1294.field_5909, 100, 4));
            }
        }
    }

    private static void summonGolem(class_3222 player) {
        class_1937 world = player.method_51469();
        class_1439 golem = class_1299.field_6147.method_5883(world, class_3730.field_16462);
        if (golem != null) {
            // Placed at the caster's exact position with zero yaw and pitch; nothing here ties it
            // to the player.
            golem.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0, 0);
            world.method_8649(golem);
        }
    }

    private static void openRemoteTradeList(class_3222 player) {
        class_243 posVec = player.method_33571();
        // Candidates are living class_1646 entities in the player's box grown by 100 in each
        // direction, and only those with a non-empty offer list.
        List<class_1646> villagers = player.method_51469().method_8390(class_1646.class, player.method_5829().method_1014(100), v -> v.method_5805() && v.method_8264() != null && !v.method_8264().isEmpty());
        if (villagers.isEmpty()) {
            player.method_7353(class_2561.method_43470("§cНет жителей в радиусе 100 блоков!"), false); return;
        }
        class_1277 inv = new class_1277(54);
        // At most 54 icons fit the 6-row container, so extra villagers aren't listed; slot i
        // always maps to villagers.get(i).
        int maxVillagers = Math.min(villagers.size(), 54);
        for (int i = 0; i < maxVillagers; i++) {
            class_1646 v = villagers.get(i);
            // The profession's registry path is the key into PROFESSION_ICONS.
            String profStr = class_7923.field_41195.method_10221(v.method_7231().comp_3521().comp_349()).method_12832();
            class_1792 profItem = PROFESSION_ICONS.getOrDefault(profStr, class_1802.field_8687);
            class_1799 icon = new class_1799(profItem);
            // Rounded to one decimal: 12.34 becomes round(123.4) / 10 = 12.3.
            double dist = Math.round(v.method_33571().method_1022(posVec) * 10.0) / 10.0;
            class_2561 textName = class_2561.method_43470("§a" + v.method_5477().getString() + " §7(Расстояние: " + dist + " м.)").method_10862(class_2583.field_24360.method_10978(false));
            icon.method_57379(class_9334.field_49631, textName);
            inv.method_5447(i, icon);
        }
        // The click override never calls the superclass, so clicks don't move the icon stacks in
        // this 54-slot view.
        player.method_17355(new class_747((syncId, playerInv, p) -> new class_1707(class_3917.field_17327, syncId, playerInv, inv, 6) {
            @Override
            public void method_7593(int slotId, int button, class_1713 actionType, class_1657 playerEntity) {
                // Only the slots that show a villager icon pick a villager
                if (slotId >= 0 && slotId < maxVillagers) {
                    class_1646 target = villagers.get(slotId);
                    // The lambda captures the villagers list, so the chosen entity is the one
                    // found when the list was built, wherever it is now.
                    applyDiscountsAndOpenTrade(playerEntity, target);
                }
            }
        }, class_2561.method_43470("Выберите жителя")));
    }

    /**
     * Adjusts the target's own offer objects in three passes (method_19276, then reputation, then
     * the effect discount) and sends them to a merchant screen backed by
     * ParadiseMod.RemoteMerchant.
     */
    private static void applyDiscountsAndOpenTrade(class_1657 playerEntity, class_1646 target) {
        class_1916 offers = target.method_8264();
        if (offers == null || offers.isEmpty()) return;
        for (class_1914 offer : offers) offer.method_19276();
        int rep = target.method_20594(playerEntity);
        if (rep != 0) {
            // Runs only when reputation is nonzero: rep × offer.method_19278() goes through
            // class_3532.method_15375 and is passed negated, so rep 25 with 0.2 gives 5 and
            // method_8245 receives −5.
            for (class_1914 offer : offers) offer.method_8245(-class_3532.method_15375(rep * offer.method_19278()));
        }
        // The same effect the merchant's primary ability grants drives an extra discount here.
        class_1293 heroEffect = playerEntity.method_6112(class_1294.field_18980);
        if (heroEffect != null) {
            int amplifier = heroEffect.method_5578();
            for (class_1914 offer : offers) {
                // The discount is 0.3 + 0.0625 × amplifier of the count of offer.method_8246(): at
                // amplifier 0 a count of 10 loses 3, and at amplifier 1 it loses floor(3.625) = 3.
                // The max keeps at least 1 off, so a count of 1 still loses 1.
                double discount = 0.3 + 0.0625 * amplifier;
                int deduction = (int) Math.floor(discount * offer.method_8246().method_7947());
                offer.method_8245(-Math.max(deduction, 1));
            }
        }
        // Trade data is sent only if the screen actually opened and produced a sync id.
        OptionalInt optInt = playerEntity.method_17355(new class_747((sId, pInv, pl) -> new class_1728(sId, pInv, new ParadiseMod.RemoteMerchant(target, pl)), target.method_5476()));
        if (optInt.isPresent()) {
            ((class_3222) playerEntity).method_17354(optInt.getAsInt(), offers, target.method_7231().comp_3522(), target.method_19269(), target.method_19270(), target.method_20708());
        }
    }

    private static void openNearbyPlayerInventory(class_3222 player) {
        // The box is grown by 3 in each direction; the target is the first match in list order,
        // not necessarily the nearest.
        class_238 box = player.method_5829().method_1014(3.0);
        List<class_1657> nearbyPlayers = player.method_51469().method_8390(class_1657.class, box, p -> p != player);
        if (!nearbyPlayers.isEmpty()) {
            class_1657 target = nearbyPlayers.get(0);
            class_1263 targetInv = target.method_31548();
            // The container is built over the target's live inventory object with 4 rows, so moves
            // in this screen act on that inventory directly.
            player.method_17355(new class_747((syncId, playerInventory, p) -> new class_1707(class_3917.field_18666, syncId, playerInventory, targetInv, 4), class_2561.method_43470("Инвентарь " + target.method_5477().getString())));
        } else player.method_7353(class_2561.method_43470("В радиусе 3 блоков никого нет!"), true);
    }
}
