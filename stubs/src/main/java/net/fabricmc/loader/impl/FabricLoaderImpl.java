// Stand-in for Fabric Loader (host): finds fabric.mod.json files on the class path and calls their entrypoints, main before client.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
    public record Mod(String id, List<String> mixins, List<String> main, List<String> client) {}

    private static List<Mod> mods;
    private static boolean booted;

    public static synchronized List<Mod> mods() {
        if (mods != null) return mods;
        mods = new ArrayList<>();
        try {
            Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    List<String> mixins = new ArrayList<>();
                    if (json.has("mixins")) for (JsonElement e : json.getAsJsonArray("mixins")) {
                        mixins.add(e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("config").getAsString());
                    }
                    JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    // The environment field is never read, so every mod found is loaded, unlike
                    // Fabric Loader, which skips mods meant for the other side.
                    mods.add(new Mod(json.get("id").getAsString(), mixins, strings(entrypoints, "main"), strings(entrypoints, "client")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
        return mods;
    }

    private static List<String> strings(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        // Entries must be plain class names; Fabric Loader also accepts objects with a value and
        // an adapter, which make getAsString fail here.
        if (obj.has(key)) for (JsonElement e : (JsonArray) obj.get(key)) out.add(e.getAsString());
        return out;
    }

    /** Calls every mod's main entrypoints, then every client entrypoint, once per run. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        try {
            for (Mod mod : mods()) for (String cls : mod.main()) ((ModInitializer) create(cls)).onInitialize();
            for (Mod mod : mods()) for (String cls : mod.client()) ((ClientModInitializer) create(cls)).onInitializeClient();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not start an entrypoint", e);
        }
    }

    private static Object create(String cls) throws ReflectiveOperationException {
        return Class.forName(cls).getDeclaredConstructor().newInstance();
    }
}
