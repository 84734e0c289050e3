/*
 * Adds per-player state through Mixin: a one-slot rune inventory, a CollectorData instance and
 * three Gaster values (glitch ticks, a void-form deadline in wall-clock milliseconds, and passive
 * hits), all reached through the RuneHolder and GasterHolder accessors. Injected hooks act on that
 * state. One scales the first float argument while void form is active. The attack hook forwards
 * living targets to AbilityManager.onGasterAbilityHit. The save and load hooks persist the rune
 * and collector data, and the drop hook resets Gaster state and may drop the rune. The per-tick
 * hook counts down glitch ticks, ends void form once its deadline passes, applies or reverts the
 * Kirito, Sukuna and Collector passives, and calls the AbilityManager sync methods after changes.
 * Glitch strike is counted in ticks while void form uses System.currentTimeMillis, so the two
 * expire on different clocks.
 */
package com.quavirex.mod.mixin;

import com.quavirex.mod.AbilityManager;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.CollectorData;
import com.quavirex.mod.rune.GasterHolder;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 implements RuneHolder, GasterHolder {

    /**
     * Only index 0 of this one-slot inventory is used: by the rune getter and setter, saving,
     * loading and dropping.
     */
    @Unique private final class_1277 paradise$runeInventory = new class_1277(1);
    /**
     * The field is final, so loading merges into it through copyFrom instead of replacing it, and
     * references returned by paradise$getCollectorData stay valid after a load.
     */
    @Unique private final CollectorData paradise$collectorData = new CollectorData();

    /**
     * While this is above zero, the next hit on a living target fires the Gaster ability; it is
     * decremented once per tick in onTick and set to 0 on such a hit or on death.
     */
    @Unique private int paradise$gasterGlitchTicks = 0;
    /**
     * Holds an absolute System.currentTimeMillis deadline, and 0 means no form; onWriteCustomData
     * does not write it.
     */
    @Unique private long paradise$gasterVoidFormEndMs = 0L;
    /**
     * Stored and exposed only through the accessors; nothing in this class reads or changes it
     * otherwise.
     */
    @Unique private int paradise$gasterPassiveHits = 0;

    @Shadow
    public abstract class_1661 method_31548();

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    // Слот руны и данные Коллекционера
    @Override public class_1277 paradise$getRuneInventory()                          { return this.paradise$runeInventory; }
    @Override public class_1799 paradise$getRune()                                   { return this.paradise$runeInventory.method_5438(0); }
    @Override public void paradise$setRune(class_1799 stack)                         { this.paradise$runeInventory.method_5447(0, stack); }
    @Override public CollectorData paradise$getCollectorData()                        { return this.paradise$collectorData; }

    // Состояние Гастера
    @Override public int paradise$getGasterGlitchTicks()                             { return this.paradise$gasterGlitchTicks; }
    @Override public void paradise$setGasterGlitchTicks(int ticks)                   { this.paradise$gasterGlitchTicks = ticks; }
    @Override public long paradise$getGasterVoidFormEndMs()                          { return this.paradise$gasterVoidFormEndMs; }
    @Override public void paradise$setGasterVoidFormEndMs(long endMs)                { this.paradise$gasterVoidFormEndMs = endMs; }
    /**
     * Both checks are needed: 0 means off, and a deadline already passed counts as inactive even
     * before onTick resets the field, e.g. end 10000 with the clock at 10500 gives false.
     */
    @Override public boolean paradise$isGasterVoidFormActive() {
        return this.paradise$gasterVoidFormEndMs > 0 && System.currentTimeMillis() < this.paradise$gasterVoidFormEndMs;
    }

    @Override public int paradise$getGasterPassiveHits()                             { return this.paradise$gasterPassiveHits; }
    @Override public void paradise$setGasterPassiveHits(int hits)                    { this.paradise$gasterPassiveHits = hits; }

    // Форма пустоты снижает входящий урон на 25%.
    @ModifyVariable(method = "method_64397", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float paradise$reduceVoidIncomingDamage(float amount, class_3218 world, class_1282 source) {
        if (this.paradise$isGasterVoidFormActive()) {
            return amount * 0.75f;
        }
        return amount;
    }

    // Glitch Strike и Форма пустоты: удар по живой цели передаётся в AbilityManager.
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void onAttack(class_1297 target, CallbackInfo ci) {
        // Returns early when method_8608 is true, and the class_3222 cast below relies on this
        // guard; non-living targets are ignored entirely.
        if (this.method_73183().method_8608()) return;
        if (!(target instanceof class_1309 livingTarget)) return;

        class_3222 serverPlayer = (class_3222)(Object)this;
        // Glitch strike takes precedence: when both glitch ticks and void form are active, the hit
        // consumes the glitch charge and onGasterAbilityHit is still called only once.
        boolean wasGlitch = this.paradise$gasterGlitchTicks > 0;

        if (wasGlitch) {
            // Glitch Strike: сбрасываем тики и снимаем эффект
            this.paradise$gasterGlitchTicks = 0;
            // Clearing the ticks here means the expiry branch in onTick never runs for this
            // charge, so that branch's particles and sync are skipped and only the field_5905
            // removal is repeated here.
            this.method_6016(class_1294.field_5905);

            // VFX активации Glitch Strike
            if (this.method_73183() instanceof class_3218 sw) {
                sw.method_65096(class_2398.field_11214,
                        this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                        20, 0.3, 0.4, 0.3, 0.1);
                sw.method_65096(class_2398.field_11249,
                        this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                        15, 0.2, 0.3, 0.2, 0.05);
            }

            // Срабатывание способности Гастера по цели
            AbilityManager.onGasterAbilityHit(serverPlayer, livingTarget);
        } else if (this.paradise$isGasterVoidFormActive()) {
            // Форма пустоты активна
            AbilityManager.onGasterAbilityHit(serverPlayer, livingTarget);
        }
    }

    /**
     * Runs at RETURN, so these keys are added after the target method's own writes; an empty rune
     * is not written, and on load the absent key leaves the slot unchanged.
     */
    @Inject(method = "method_5652", at = @At("RETURN"))
    private void onWriteCustomData(class_11372 view, CallbackInfo ci) {
        class_1799 rune = this.paradise$runeInventory.method_5438(0);
        if (!rune.method_7960()) {
            view.method_71468("paradise_rune", class_1799.field_24671, rune);
        }
        // Collector data is always written, even when it holds nothing.
        view.method_71468("paradise_collector_data", CollectorData.CODEC, this.paradise$collectorData);
    }

    @Inject(method = "method_5749", at = @At("RETURN"))
    private void onReadCustomData(class_11368 view, CallbackInfo ci) {
        // Each key is optional: an absent key leaves current state as it is, the rune stack
        // replaces slot 0, and collector data is copied into the existing final instance.
        view.method_71426("paradise_rune", class_1799.field_24671)
                .ifPresent(stack -> this.paradise$runeInventory.method_5447(0, stack));
        view.method_71426("paradise_collector_data", CollectorData.CODEC)
                .ifPresent(data -> this.paradise$collectorData.copyFrom(data));
    }

    // При смерти: сброс состояния Гастера и выпадение руны (кроме перчаток Коллекционера),
    // если keepInventory выключен.
    @Inject(method = "method_16078", at = @At("RETURN"))
    private void onDropInventory(class_3218 world, CallbackInfo ci) {
        // при смерти обнуляем тики Glitch Strike
        this.paradise$gasterGlitchTicks = 0;
        // завершаем Форму пустоты и снимаем модификатор урона
        this.paradise$gasterVoidFormEndMs = 0L;
        // Removes the paradise:gaster_void_damage modifier from attribute field_23721; the null
        // check covers a missing attribute instance.
        class_1324 attr = this.method_5996(class_5134.field_23721);
        if (attr != null) attr.method_6200(class_2960.method_60655("paradise", "gaster_void_damage"));

        // keepInventory: руна остаётся у игрока
        if (world.method_64395().method_76185(class_1928.field_19389)) return;
        class_1799 rune = this.paradise$runeInventory.method_5438(0);
        // Collector gloves are never dropped here; ServerPlayerEntityMixin carries them over to
        // the new player instance instead.
        if (rune.method_7960() || rune.method_31574(ModItems.COLLECTOR_GLOVES)) return;

        // Выбрасываем руну и очищаем слот
        ((class_1657)(Object)this).method_7328(rune, true);
        // Slot 0 is set to the empty stack after the drop call.
        this.paradise$runeInventory.method_5447(0, class_1799.field_8037);
    }

    /**
     * Injected at HEAD, so this runs before the target method's own logic on every tick.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (this.method_73183().method_8608()) return;
        class_3222 serverPlayer = (class_3222)(Object)this;
        MinecraftServer server = this.method_73183().method_8503();

        // ── Экспирация тиков Glitch Strike ────────────────────────────────────
        if (this.paradise$gasterGlitchTicks > 0) {
            // The expiry branch runs once, on the step from 1 to 0, so a value set to 30 ends
            // after 30 ticks with one effect removal and one sync.
            this.paradise$gasterGlitchTicks--;
            if (this.paradise$gasterGlitchTicks == 0) {
                // Тики истекли — снимаем эффект
                this.method_6016(class_1294.field_5905);
                if (this.method_73183() instanceof class_3218 sw) {
                    sw.method_65096(class_2398.field_11214,
                            this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                            15, 0.2, 0.4, 0.2, 0.05);
                }
                // Синхронизация состояния Гастера с клиентом
                AbilityManager.syncGasterState(serverPlayer);
            }
        }

        // ── Экспирация Формы пустоты ────────────────────────────────────────────
        if (this.paradise$gasterVoidFormEndMs > 0) {
            // Expiry is judged by wall-clock time, while the particle cadence uses field_6012
            // modulo 4, i.e. every fourth tick.
            if (System.currentTimeMillis() < this.paradise$gasterVoidFormEndMs) {
                // Частицы формы каждые 4 тика
                if (this.field_6012 % 4 == 0 && this.method_73183() instanceof class_3218 sw) {
                    sw.method_65096(class_2398.field_11214,
                            this.method_23317(), this.method_23318() + 0.8, this.method_23321(),
                            6, 0.35, 0.5, 0.35, 0.05);
                    sw.method_65096(class_2398.field_11249,
                            this.method_23317(), this.method_23318() + 0.8, this.method_23321(),
                            4, 0.25, 0.4, 0.25, 0.02);
                    sw.method_65096(class_2398.field_23190,
                            this.method_23317(), this.method_23318() + 0.8, this.method_23321(),
                            2, 0.2, 0.3, 0.2, 0.02);
                }
            } else {
                // Форма истекла — снимаем модификатор урона и скорость
                this.paradise$gasterVoidFormEndMs = 0;
                class_1324 attr = this.method_5996(class_5134.field_23721);
                if (attr != null) attr.method_6200(class_2960.method_60655("paradise", "gaster_void_damage"));
                this.method_6016(class_1294.field_5904); // снимаем скорость
                if (this.method_73183() instanceof class_3218 endWorld) {
                    endWorld.method_65096(class_2398.field_11251,
                            this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                            20, 0.3, 0.5, 0.3, 0.05);
                }
                // The true flag is passed to method_7353 here, whereas the collector expiry
                // message below passes false.
                serverPlayer.method_7353(class_2561.method_43470("§5[Форма абсолютной пустоты завершилась]"), true);
                AbilityManager.syncGasterState(serverPlayer);
            }
        }

        // Раз в секунду синхронизируем состояние Гастера с клиентом
        if (this.field_6012 % 20 == 0 && RuneHelper.hasRune((class_1657)(Object)this, ModItems.GASTER_RUNE)) {
            AbilityManager.syncGasterState(serverPlayer);
        }

        // ── Пассив Кирито ─────────────────────────────────
        // Руна с ролью или скопированный пассив
        boolean hasKiritoPassive = (RuneHelper.hasRune((class_1657)(Object)this, ModItems.KIRITO_SWORD)
                        && AbilityManager.hasRole(serverPlayer, server, "roles/kirito"))
                        || this.paradise$collectorData.hasPassive("kirito");
        // Called on every tick while the condition holds; nothing in this hook removes field_5907
        // when the condition stops holding.
        if (hasKiritoPassive) {
            // Продлеваем эффект на 40 тиков, пока условие держится
            AbilityManager.applyBuffWithPriority(serverPlayer, class_1294.field_5907, 40, 1);
        }


        // ── Пассив Сукуны: максимум здоровья 60 ──────────────────────
        boolean hasSukunaPassive = (RuneHelper.hasRune((class_1657)(Object)this, ModItems.SUKUNA_SOUL)
                        && AbilityManager.hasRole(serverPlayer, server, "roles/sukuna"))
                        || this.paradise$collectorData.hasPassive("sukuna");
        if (hasSukunaPassive) {
            // The exact comparison with 60.0 avoids setting the base value again on every tick.
            if (this.method_45326(class_5134.field_23716) != 60.0) {
                this.method_5996(class_5134.field_23716).method_6192(60.0);
            }
        }
        // Пассива нет — возвращаем 20 HP
        else if (this.method_45326(class_5134.field_23716) == 60.0) {
            this.method_5996(class_5134.field_23716).method_6192(20.0);
            // Current health is clamped to the new cap, e.g. 55 drops to 20.
            if (this.method_6032() > 20.0f) this.method_6033(20.0f);
        }

        // ── Пассив Коллекционера: эффект при приседании с перчатками ────────
        if (RuneHelper.hasRune((class_1657)(Object)this, ModItems.COLLECTOR_GLOVES)
                && AbilityManager.hasRole(serverPlayer, server,"roles/collector") && this.method_5715()) {
            // Requires GASTER-independent conditions: the gloves in the rune slot, the collector
            // role and method_5715 returning true.
            class_1293 currentInvisibility = this.method_6112(class_1294.field_5905);
            // Обновляем эффект, когда его нет или остаток не больше 180 тиков
            if (currentInvisibility == null || (currentInvisibility.method_5578() == 0 && currentInvisibility.method_5584() <= 180)) {
                this.method_6092(new class_1293(class_1294.field_5905, 200, 0, false, false, true));
            }
        }

        // ── Коллекционер: истечение срока скопированных способностей ──
        if (this.paradise$collectorData.getExpirationTimestamp() > 0
                && this.paradise$collectorData.isExpired()) {
            this.paradise$collectorData.clearActiveAbilities();
            // Не сбрасываем HP нативному Сукуне
            boolean isNativeSukuna = RuneHelper.hasRune((class_1657)(Object)this, ModItems.SUKUNA_SOUL)
                            && AbilityManager.hasRole(serverPlayer, server,"roles/sukuna");
            // A native Sukuna keeps the 60 cap from the passive, while anyone else sitting at
            // exactly 60.0 is reset to 20 and clamped.
            if (!isNativeSukuna && this.method_45326(class_5134.field_23716) == 60.0) {
                this.method_5996(class_5134.field_23716).method_6192(20.0);
                if (this.method_6032() > 20.0f) this.method_6033(20.0f);
            }
            serverPlayer.method_7353(class_2561.method_43470("§6[Коллекционер] §eСрок действия скопированных способностей истёк!"), false);
            // Sync follows the clear so the client sees the abilities removed.
            AbilityManager.syncCollectorState(serverPlayer);
        }
    }
}
