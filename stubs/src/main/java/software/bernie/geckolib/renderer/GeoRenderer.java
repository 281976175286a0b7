// Stand-in for GeckoLib's GeoRenderer: only what the gnomes mod uses.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    default List<GeoRenderLayer<T>> getRenderLayers() { return List.of(); }

    default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) { return RenderType.entityCutoutNoCull(texture); }

    /**
     * Only records the call when the buffer source is a Recorder and draws nothing otherwise,
     * whereas GeckoLib's reRender actually renders the baked model's bones.
     */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType, VertexConsumer buffer, float partialTick, int light, int overlay, int colour) {
        if (bufferSource instanceof MultiBufferSource.Recorder recorder) recorder.record(renderType, light, overlay, colour, poseStack, model.resource());
    }

    /**
     * Loads the baked model again on every call and runs no pre- or post-render hooks, unlike
     * GeckoLib, which reuses its cached baked model.
     */
    default void draw(T animatable, PoseStack poseStack, MultiBufferSource bufferSource, float partialTick, int light, int overlay) {
        animatable.getAnimatableInstanceCache().getManager().process(partialTick);
        BakedGeoModel model = BakedGeoModel.load(getGeoModel().getModelResource(animatable));
        RenderType type = getRenderType(animatable, getGeoModel().getTextureResource(animatable), bufferSource, partialTick);
        reRender(model, poseStack, bufferSource, animatable, type, bufferSource.getBuffer(type), partialTick, light, overlay, -1);
        for (GeoRenderLayer<T> layer : getRenderLayers()) layer.render(poseStack, animatable, model, type, bufferSource, bufferSource.getBuffer(type), partialTick, light, overlay);
    }
}
