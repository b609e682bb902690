// Host part of the stand-in: the features that the biome-modifier data adds to a dimension's biomes, followed from
// each modifier through its placed and configured feature to the registered feature.
package net.neoforged.neoforge.common.world;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.neoforged.fml.loading.ResourceScanner;

public final class BiomeModifiers {
    private static final Map<ResourceKey<Level>, List<Placement>> CACHE = new HashMap<>();

    public record Placement(Feature<FeatureConfiguration> feature, FeatureConfiguration config) {
        public boolean place(FeaturePlaceContext<FeatureConfiguration> context) {
            return feature.place(context);
        }
    }

    public static synchronized List<Placement> forDimension(ResourceKey<Level> dimension) {
        return CACHE.computeIfAbsent(dimension, BiomeModifiers::load);
    }

    private static List<Placement> load(ResourceKey<Level> dimension) {
        String biomes = "#minecraft:is_" + dimension.location().getPath().replace("the_", "");
        List<Placement> placements = new ArrayList<>();
        for (ResourceScanner.Found found : ResourceScanner.list("data")) {
            if (!found.path().matches("[^/]+/neoforge/biome_modifier/.+\\.json")) continue;
            JsonObject modifier = read(found.url()).getAsJsonObject();
            // Only neoforge:add_features modifiers whose biomes field holds this exact tag text
            // are used. NeoForge also applies other modifier types, such as remove_features and
            // add_spawns, and resolves biome holder sets instead of comparing strings.
            if (!modifier.get("type").getAsString().equals("neoforge:add_features")
                    || !ids(modifier.get("biomes")).contains(biomes)) continue;
            for (String placed : ids(modifier.get("features"))) {
                JsonObject placedJson = data(placed, "worldgen/placed_feature");
                // Only the placed feature's feature field is read. Its placement modifiers, which
                // in the game set the count and positions, are dropped.
                JsonObject configured = data(placedJson.get("feature").getAsString(), "worldgen/configured_feature");
                placements.add(placement(configured));
            }
        }
        return placements;
    }

    @SuppressWarnings("unchecked")
    private static Placement placement(JsonObject configured) {
        ResourceLocation type = ResourceLocation.parse(configured.get("type").getAsString());
        Feature<FeatureConfiguration> feature = (Feature<FeatureConfiguration>) BuiltInRegistries.FEATURE.get(type);
        if (feature == null) throw new IllegalStateException("Unknown feature type " + type);
        return new Placement(feature, feature.configCodec().decode(configured.get("config")));
    }

    private static List<String> ids(JsonElement element) {
        List<String> ids = new ArrayList<>();
        if (element.isJsonArray()) element.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
        else ids.add(element.getAsString());
        return ids;
    }

    private static JsonObject data(String id, String folder) {
        ResourceLocation rl = ResourceLocation.parse(id);
        URL url = BiomeModifiers.class.getClassLoader().getResource(
                "data/" + rl.getNamespace() + "/" + folder + "/" + rl.getPath() + ".json");
        if (url == null) throw new IllegalStateException("Missing " + folder + " " + id);
        return read(url).getAsJsonObject();
    }

    private static JsonElement read(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BiomeModifiers() {
    }
}
