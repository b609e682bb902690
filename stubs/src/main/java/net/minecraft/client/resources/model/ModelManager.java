// Stand-in for the host's type: the baked models; a model that was not baked answers as the missing model.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelManager {
    public static final ModelResourceLocation MISSING = new ModelResourceLocation(
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("builtin/missing"), "missing");

    private final Map<ModelResourceLocation, BakedModel> baked = new LinkedHashMap<>();
    private final BakedModel missing = new BakedModel(MISSING);

    /** Host step: bakes the given models (the registered additional ones). */
    public void bake(Iterable<ModelResourceLocation> locations) {
        locations.forEach(location -> baked.computeIfAbsent(location, BakedModel::new));
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return baked.getOrDefault(location, missing);
    }
}
