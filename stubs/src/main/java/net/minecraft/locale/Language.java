// Stand-in for Minecraft 1.20.1's Language: en_us strings read from each loaded mod's assets/<modid>/lang/en_us.json; not the real game.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.StandInModLoader;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    private void load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (String namespace : StandInModLoader.loadedModIds()) {
                readLang(loader, namespace);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void readLang(ClassLoader loader, String namespace) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Values are kept as written, while Minecraft's loader turns %d and %f placeholders
            // into %s.
            json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The translation of the key, or the key itself when there is none. */
    public String m_6834_(String key) {
        return strings.getOrDefault(key, key);
    }

    public boolean m_6722_(String key) {
        return strings.containsKey(key);
    }
}
