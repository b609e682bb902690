// Stand-in for the host's type: a buffer that takes vertices (the models are drawn through the model renderer here).
package com.mojang.blaze3d.vertex;

/**
 * This interface has no methods, unlike Minecraft's, which takes vertex data.
 */
public interface VertexConsumer {
}
