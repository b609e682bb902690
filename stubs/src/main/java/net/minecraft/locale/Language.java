// Stand-in for the host's type: the en_us translations read from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.loading.ResourceScanner;

public final class Language {
    private static Map<String, String> table;

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            for (URL url : ResourceScanner.find("assets", "lang/en_us.json")) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    // One unreadable lang file throws here and stops all loading, where the host
                    // logs the failure and goes on.
                    throw new IllegalStateException("Bad lang file " + url, e);
                }
            }
        }
        // A key with no entry gives null in this stub; the host's Language answers the key itself
        // from getOrDefault.
        return table.get(key);
    }

    private Language() {
    }
}
