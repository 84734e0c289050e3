package com.quavirex.mod.rune;

import com.quavirex.mod.item.ModItems;

import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Вспомогательный класс для всех проверок рун и артефактов.
 * Поддерживает проверки по экипированной руне, основной руке и всему инвентарю.
 */
public class RuneHelper {

    /**
     * Only these items count as equipped runes. SORCERER_STAFF and PALADIN_SWORD are absent, so
     * hasRune looks for them in the hand or inventory instead. COLLECTOR_GLOVES is here but not in
     * the artifact set.
     */
    private static final Set<class_1792> EQUIPPABLE_RUNES = Set.of(
            ModItems.COLLECTOR_GLOVES,
            ModItems.MERCHANT_CONTRACT,
            ModItems.SUKUNA_SOUL,
            ModItems.KIRITO_SWORD,
            ModItems.GASTER_RUNE
    );

    private static final Set<class_1792> ALL_RUNES_AND_ARTIFACTS = Set.of(
            ModItems.MERCHANT_CONTRACT,
            ModItems.SUKUNA_SOUL,
            ModItems.KIRITO_SWORD,
            ModItems.SORCERER_STAFF,
            ModItems.PALADIN_SWORD,
            ModItems.GASTER_RUNE
    );

    /**
     * The stack overloads return false for an empty stack; the item overloads return false for
     * null.
     */
    public static boolean isRune(class_1799 stack) {
        return !stack.method_7960() && EQUIPPABLE_RUNES.contains(stack.method_7909());
    }

    public static boolean isRune(class_1792 item) {
        return item != null && EQUIPPABLE_RUNES.contains(item);
    }

    public static boolean isAnyRuneOrArtifact(class_1799 stack) {
        return !stack.method_7960() && ALL_RUNES_AND_ARTIFACTS.contains(stack.method_7909());
    }

    public static boolean isAnyRuneOrArtifact(class_1792 item) {
        return item != null && ALL_RUNES_AND_ARTIFACTS.contains(item);
    }

    /**
     * An object that is not a RuneHolder gets the shared empty stack, never null.
     */
    public static class_1799 getEquippedRune(class_1657 player) {
        if (player instanceof RuneHolder holder) {
            return holder.paradise$getRune();
        }
        return class_1799.field_8037;
    }

    /**
     * Проверка по умолчанию — артефакты ищутся во всём инвентаре.
     */
    public static boolean hasRune(class_1657 player, class_1792 requiredItem) {
        return hasRune(player, requiredItem, false);
    }

    /**
     * Универсальная проверка.
     * @param checkHandOnly если true — артефакт ищется только в основной руке, иначе во всём инвентаре.
     */
    public static boolean hasRune(class_1657 player, class_1792 requiredItem, boolean checkHandOnly) {
        // 1. РУНЫ → строго только если экипированы
        if (isRune(requiredItem)) {
            // For items in EQUIPPABLE_RUNES, only the RuneHolder slot counts; a copy held in hand
            // or inventory is ignored.
            if (player instanceof RuneHolder holder) {
                class_1799 equipped = holder.paradise$getRune();
                return !equipped.method_7960() && equipped.method_31574(requiredItem);
            }
            return false;
        }

        // 2. АРТЕФАКТЫ → основная рука или весь инвентарь
        // Hand-only mode checks a single held stack instead of the whole inventory.
        if (checkHandOnly) {
            return player.method_6047().method_31574(requiredItem);
        }
        // Проверка по всему инвентарю
        return player.method_31548().method_43256(stack -> stack.method_31574(requiredItem));
    }

}
