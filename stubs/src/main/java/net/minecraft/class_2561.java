// Stand-in for Minecraft's Text (host): literal or translatable; translations come from assets/<ns>/lang/en_us.json on the class path.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
    String getString();

    class_2583 getStyle();

    static class_5250 method_43470(String literal) { return new class_5250(literal, false); }

    static class_5250 method_43471(String key) { return new class_5250(key, true); }

    final class Language {
        private static Map<String, String> translations;

        /**
         * Only each loaded mod's en_us file is read, once, on first use; Minecraft also loads its
         * own strings and the selected language.
         */
        static synchronized String translate(String key) {
            if (translations == null) {
                translations = new HashMap<>();
                try {
                    for (net.fabricmc.loader.impl.FabricLoaderImpl.Mod mod : net.fabricmc.loader.impl.FabricLoaderImpl.mods()) {
                        URL lang = ClassLoader.getSystemResource("assets/" + mod.id() + "/lang/en_us.json");
                        if (lang == null) continue;
                        try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                            JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : obj.entrySet()) translations.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Could not read the language files", e);
                }
            }
            return translations.getOrDefault(key, key);
        }
    }
}
