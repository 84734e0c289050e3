// Stand-in for Minecraft's ServerAdvancementLoader (host): reads data/<namespace>/advancement/**.json from the class path.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    /**
     * Only the id and the criterion names of each file are kept; Minecraft also reads parents,
     * rewards, display and requirements.
     */
    public class_2989() {
        try {
            Enumeration<URL> roots = ClassLoader.getSystemClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                List<String> names = new ArrayList<>();
                if (root.getProtocol().equals("jar")) {
                    for (JarEntry e : java.util.Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) names.add(e.getName());
                } else {
                    Path dir = Path.of(root.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(dir.resolve("data"))) {
                        files.forEach(f -> names.add(dir.relativize(f).toString().replace('\\', '/')));
                    }
                }
                for (String name : names) {
                    String[] parts = name.split("/", 4);
                    if (parts.length < 4 || !parts[2].equals("advancement") || !name.endsWith(".json")) continue;
                    class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
                    try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(name), StandardCharsets.UTF_8)) {
                        JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                        List<String> criteria = new ArrayList<>();
                        for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) criteria.add(c.getKey());
                        advancements.put(id, new class_8779(id, criteria));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load advancements", e);
        }
    }

    public class_8779 method_12896(class_2960 id) { return advancements.get(id); }
}
