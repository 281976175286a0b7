// Stand-in for Minecraft's MultiBufferSource: only what the gnomes mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    record Draw(RenderType type, int light, int overlay, int colour, Matrix4f pose, Object what) {}

    /**
     * Not in Minecraft: logs each draw with a copy of its pose matrix.
     */
    class Recorder implements MultiBufferSource, VertexConsumer {
        public final List<Draw> draws = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return this; }
        public void record(RenderType type, int light, int overlay, int colour, PoseStack pose, Object what) { draws.add(new Draw(type, light, overlay, colour, new Matrix4f(pose.last().pose()), what)); }
    }
}
