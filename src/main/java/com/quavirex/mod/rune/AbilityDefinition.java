/*
 * Maps ability id strings to display data, and rune items to the ability ids they unlock. getById
 * builds a new AbilityDefinition on every call from a fixed switch and falls back to a placeholder
 * for unknown ids. getAbilitiesForRune lists the ids for a given item in a fixed order. Instances
 * cannot change once built.
 */
package com.quavirex.mod.rune;

import com.quavirex.mod.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

public class AbilityDefinition {
    private final String id;
    private final String name;
    private final String sourceItemName;
    private final class_1792 iconItem;
    /**
     * This flag is true for the second ability of each two-ability item and false for the first.
     * Among the three Gaster entries, only gaster_dash has it set.
     */
    private final boolean isSecondary;
    
    public AbilityDefinition(String id, String name, String sourceItemName, class_1792 iconItem, boolean isSecondary) {
        this.id = id;
        this.name = name;
        this.sourceItemName = sourceItemName;
        this.iconItem = iconItem;
        this.isSecondary = isSecondary;
    }
    
    public String getId() { return id; }
    public String getName() { return name; }
    public String getSourceItemName() { return sourceItemName; }
    public class_1792 getIconItem() { return iconItem; }
    public boolean isSecondary() { return isSecondary; }
    
    /**
     * Returns null only for a null id. Any other string yields an object, so callers cannot use
     * null to detect an unknown id.
     */
    public static AbilityDefinition getById(String id) {
        if (id == null) return null;
        
        return switch (id) {
            // Торговец
            case "merchant_hero"  -> new AbilityDefinition(id, "Герой деревни", "Руна Торговца", class_1802.field_8687, false);
            case "merchant_trade" -> new AbilityDefinition(id, "Удалённая торговля", "Руна Торговца", class_1802.field_8695, true);
            
            // Сукуна
            case "sukuna_power"    -> new AbilityDefinition(id, "Сила Сукуны", "Руна Сукуны", class_1802.field_8137, false);
            case "sukuna_vitality" -> new AbilityDefinition(id, "Жизненная сила", "Руна Сукуны", class_1802.field_8463, true);
            
            // Колдун
            case "sorcerer_lightning" -> new AbilityDefinition(id, "Удар молнии", "Посох Колдуна", class_1802.field_8894, false);
            case "sorcerer_golem"     -> new AbilityDefinition(id, "Призыв голема", "Посох Колдуна", class_1802.field_8773, true);
            
            // Паладин
            case "paladin_buffs"  -> new AbilityDefinition(id, "Благословение Паладина", "Меч Паладина", class_1802.field_8845, false);
            case "paladin_shield" -> new AbilityDefinition(id, "Святой щит", "Меч Паладина", class_1802.field_8255, true);
            
            // Кирито
            case "kirito_resistance" -> new AbilityDefinition(id, "Стойкость Кирито", "Руна Кирито", class_1802.field_8058, false);
            case "kirito_burst"      -> new AbilityDefinition(id, "Рывок Кирито", "Руна Кирито", class_1802.field_8802, true);
            
            // Гастер
            case "gaster_glitch"        -> new AbilityDefinition(id, "Глитч", "Руна Гастера", class_1802.field_27063, false);
            case "gaster_dash"          -> new AbilityDefinition(id, "Глитч-рывок", "Руна Гастера", class_1802.field_8634, true);
            case "gaster_void_form"     -> new AbilityDefinition(id, "Форма абсолютной пустоты", "Руна Гастера", class_1802.field_38746, false);
            
            // An unknown id gets itself as the display name, "Неизвестно" as the source and a
            // non-secondary flag. For example, the id "foo" produces the name "foo".
            default -> new AbilityDefinition(id, id, "Неизвестно", class_1802.field_8137, false);
        };
    }
    
    /**
     * Matches by reference against the ModItems constants. Any other item, including null, returns
     * an empty list, and each call returns a new mutable list.
     */
    public static List<String> getAbilitiesForRune(class_1792 rune) {
        List<String> list = new ArrayList<>();
        // Each item's ids are added with the non-secondary one first, so index 0 of the result is
        // never a secondary ability.
        if (rune == ModItems.MERCHANT_CONTRACT) {
            list.add("merchant_hero");
            list.add("merchant_trade");
        } else if (rune == ModItems.SUKUNA_SOUL) {
            list.add("sukuna_power");
            list.add("sukuna_vitality");
        } else if (rune == ModItems.SORCERER_STAFF) {
            list.add("sorcerer_lightning");
            list.add("sorcerer_golem");
        } else if (rune == ModItems.PALADIN_SWORD) {
            list.add("paladin_buffs");
            list.add("paladin_shield");
        } else if (rune == ModItems.KIRITO_SWORD) {
            list.add("kirito_resistance");
            list.add("kirito_burst");
        } else if (rune == ModItems.GASTER_RUNE) {
            // The Gaster rune is the only item with three ids: the non-secondary glitch, the
            // secondary dash and the non-secondary void form, in that order.
            list.add("gaster_glitch");
            list.add("gaster_dash");
            list.add("gaster_void_form");
        }
        return list;
    }
}
