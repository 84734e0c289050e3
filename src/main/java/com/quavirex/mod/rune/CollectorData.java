/*
 * Holds one collector's state: its stored rune stacks, its active ability ids with a selected
 * index, its passive source names and an expiry time in wall-clock milliseconds. CODEC saves and
 * loads all five parts and supplies defaults for missing fields. The expiry gates both hasPassive
 * and getCurrentAbilityId. The selected index is kept in range by wrapping it on set and resetting
 * it to 0 on read.
 */
package com.quavirex.mod.rune;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1799;

public class CollectorData {
    private final List<class_1799> runeStorage = new ArrayList<>();
    private final List<String> activeAbilities = new ArrayList<>();
    private final Set<String> activePassiveSources = new HashSet<>();
    private int selectedAbilityIndex = 0;
    /**
     * The default of zero counts as expired in isExpired, so new data stays inactive until a
     * positive time is set.
     */
    private long expirationTimestamp = 0;
    
    /**
     * The passive set is saved as a list copied from the set. On load, each decoded list is added
     * into a fresh instance, because the fields are final.
     */
    public static final Codec<CollectorData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_1799.field_24671.listOf().optionalFieldOf("runeStorage", List.of()).forGetter(d -> d.runeStorage),
            Codec.STRING.listOf().optionalFieldOf("activeAbilities", List.of()).forGetter(d -> d.activeAbilities),
            Codec.STRING.listOf().optionalFieldOf("activePassiveSources", List.of()).forGetter(d -> new ArrayList<>(d.activePassiveSources)),
            Codec.INT.optionalFieldOf("selectedAbilityIndex", 0).forGetter(d -> d.selectedAbilityIndex),
            Codec.LONG.optionalFieldOf("expirationTimestamp", 0L).forGetter(d -> d.expirationTimestamp)
    ).apply(instance, (runes, abilities, passives, selectedIndex, expiration) -> {
        CollectorData data = new CollectorData();
        data.runeStorage.addAll(runes);
        data.activeAbilities.addAll(abilities);
        data.activePassiveSources.addAll(passives);
        data.selectedAbilityIndex = selectedIndex;
        data.expirationTimestamp = expiration;
        return data;
    }));
    
    /**
     * The getters return the live collections, so callers change the data directly. Shrinking
     * activeAbilities this way can leave the index out of range until the next read resets it.
     */
    public List<class_1799> getRuneStorage() {
        return runeStorage;
    }
    
    public List<String> getActiveAbilities() {
        return activeAbilities;
    }
    
    public Set<String> getActivePassiveSources() {
        return activePassiveSources;
    }
    
    // === Единый метод проверки пассивки (проверка isExpired зашита внутрь) ===
    public boolean hasPassive(String source) {
        return !isExpired() && activePassiveSources.contains(source);
    }
    
    /**
     * Reading can also write: an out-of-range stored index is reset to 0 before it is returned.
     * With three abilities, a stored 5 becomes 0.
     */
    public int getSelectedAbilityIndex() {
        if (activeAbilities.isEmpty()) return 0;
        if (selectedAbilityIndex < 0 || selectedAbilityIndex >= activeAbilities.size()) {
            selectedAbilityIndex = 0;
        }
        return selectedAbilityIndex;
    }
    
    public void setSelectedAbilityIndex(int index) {
        if (activeAbilities.isEmpty()) {
            selectedAbilityIndex = 0;
            return;
        }
        int size = activeAbilities.size();
        // Wraps in both directions. With size 3, index -1 becomes ((-1 % 3) + 3) % 3 = 2, and
        // index 4 becomes 1.
        selectedAbilityIndex = ((index % size) + size) % size;
    }
    
    public void cycleSelectedAbility(int delta) {
        if (activeAbilities.isEmpty()) return;
        // Adds delta to the raw stored index, not the clamped one. If the sum overflows an int,
        // the modulo in setSelectedAbilityIndex still brings it back into range.
        setSelectedAbilityIndex(selectedAbilityIndex + delta);
    }
    
    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }
    
    public void setExpirationTimestamp(long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }
    
    // === Единый метод проверки срока действия ===
    public boolean isExpired() {
        // Counts as expired when the timestamp is unset (zero or less) or when the current time
        // has reached it.
        return expirationTimestamp <= 0 || System.currentTimeMillis() >= expirationTimestamp;
    }
    
    // === Очистка активных способностей, пассивок и срока действия ===
    public void clearActiveAbilities() {
        // Resets only the active state and leaves runeStorage untouched.
        activeAbilities.clear();
        activePassiveSources.clear();
        selectedAbilityIndex = 0;
        expirationTimestamp = 0;
    }
    
    /**
     * Возвращает ID текущей активной способности,
     * или null если ничего не активно или коллектор увял.
     */
    public String getCurrentAbilityId() {
        if (activeAbilities.isEmpty() || isExpired()) return null;
        int idx = getSelectedAbilityIndex();
        return activeAbilities.get(idx);
    }
    
    public void copyFrom(CollectorData other) {
        runeStorage.clear();
        for (class_1799 s : other.runeStorage) {
            // Each stack is added as the result of method_7972 rather than as the original
            // reference. The two string collections are filled with the same strings.
            runeStorage.add(s.method_7972());
        }
        activeAbilities.clear();
        activeAbilities.addAll(other.activeAbilities);
        activePassiveSources.clear();
        activePassiveSources.addAll(other.activePassiveSources);
        this.selectedAbilityIndex = other.selectedAbilityIndex;
        this.expirationTimestamp = other.expirationTimestamp;
    }
}
