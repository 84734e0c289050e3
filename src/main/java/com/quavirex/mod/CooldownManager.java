package com.quavirex.mod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CooldownManager {

    private static final Map<String, Long> cooldowns = new HashMap<>();

    /**
     * Проверяет, находится ли способность на кулдауне.
     * Если способность готова, запускает для неё новый кулдаун и возвращает false.
     * Если на кулдауне, шлет игроку сообщение и возвращает true.
     */
    public static boolean isOnCooldown(class_3222 player, String abilityKey, long cooldownMillis) {
        String key = player.method_5667().toString() + ":" + abilityKey;
        long now = System.currentTimeMillis();
        Long expiresAt = cooldowns.get(key);

        if (expiresAt != null && now < expiresAt) {
            long remainingMs = expiresAt - now;
            long totalSeconds = (remainingMs + 999) / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;

            String timeStr;
            if (minutes > 0) {
                timeStr = minutes + " мин " + seconds + " сек";
            } else {
                timeStr = seconds + " сек";
            }

            player.method_7353(
                    class_2561.method_43470("§cСпособность на перезарядке! Осталось: " + timeStr),
                    true // true = показать в action bar (строка над хотбаром)
            );
            return true;
        }

        // Устанавливаем новый кулдаун
        cooldowns.put(key, now + cooldownMillis);
        return false;
    }

    /**
     * Проверяет, находится ли способность на кулдауне, НЕ запуская его.
     * Возвращает true, если способность ещё на перезарядке.
     */
    public static boolean isCooldownActive(class_3222 player, String abilityKey) {
        String key = player.method_5667().toString() + ":" + abilityKey;
        Long expiresAt = cooldowns.get(key);
        return expiresAt != null && System.currentTimeMillis() < expiresAt;
    }

    /**
     * Возвращает оставшееся время кулдауна в миллисекундах.
     */
    public static long getRemainingMs(class_3222 player, String abilityKey) {
        String key = player.method_5667().toString() + ":" + abilityKey;
        Long expiresAt = cooldowns.get(key);
        if (expiresAt != null) {
            return Math.max(0, expiresAt - System.currentTimeMillis());
        }
        return 0;
    }

    /**
     * Принудительно запускает (или перезаписывает) кулдаун для способности.
     */
    public static void startCooldown(class_3222 player, String abilityKey, long cooldownMillis) {
        String key = player.method_5667().toString() + ":" + abilityKey;
        cooldowns.put(key, System.currentTimeMillis() + cooldownMillis);
    }

    /**
     * Отправляет уведомление игроку о текущем кулдауне без запуска нового.
     */
    public static void notifyCooldown(class_3222 player, String abilityKey) {
        long remainingMs = getRemainingMs(player, abilityKey);
        if (remainingMs > 0) {
            long totalSeconds = (remainingMs + 999) / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            String timeStr = minutes > 0
                    ? minutes + " мин " + seconds + " сек"
                    : seconds + " сек";
            player.method_7353(
                    class_2561.method_43470("§cСпособность на перезарядке! Осталось: " + timeStr),
                    true
            );
        }
    }

    /**
     * Очищает все кулдауны.
     */
    public static void clearAll() {
        cooldowns.clear();
    }
}
