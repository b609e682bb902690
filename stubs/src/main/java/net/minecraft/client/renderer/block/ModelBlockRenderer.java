// Stand-in for the host's type: draws baked models; here it records which model was drawn where, and with what light.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ModelBlockRenderer {
    private final List<Drawn> drawn = new ArrayList<>();

    /** One drawn model: its location, the pose it was drawn with, where that pose puts the model's origin, and the light. */
    public record Drawn(ResourceLocation model, Matrix4f pose, Vector3f at, int light, int overlay) {
    }

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int light, int overlay) {
        // Nothing reaches the consumer here; Minecraft writes the model's quads to it.
        Matrix4f matrix = new Matrix4f(pose.pose());
        drawn.add(new Drawn(model.location().id(), matrix, matrix.getTranslation(new Vector3f()), light, overlay));
    }

    /** Everything drawn since the last clear, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }

    public void clear() {
        drawn.clear();
    }
}
