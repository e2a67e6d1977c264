// Stand-in for Minecraft 1.21.11 (see README): the texts of the loaded mods' en_us.json files.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * Reads only the classpath's en_us.json, where the game loads the chosen language's files
     * through resource packs.
     */
    public static void load(String namespace) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null)
            return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> INSTANCE.texts.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
