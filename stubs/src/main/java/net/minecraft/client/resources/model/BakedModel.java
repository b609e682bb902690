// Stand-in for the host's type: a baked model; here it knows only the location it was baked from.
package net.minecraft.client.resources.model;

public class BakedModel {
    private final ModelResourceLocation location;

    public BakedModel(ModelResourceLocation location) {
        this.location = location;
    }

    public ModelResourceLocation location() {
        return location;
    }

    @Override
    public String toString() {
        return "BakedModel[" + location + "]";
    }
}
