/*
 * Draws a scrolling energy swirl over a gnome's model, but only while the gnome reports itself
 * charged. It re-renders the same baked model with a swirl render type at a slightly larger scale,
 * and the texture offset grows with the entity's tick count.
 */
package com.belbeno.gnomes.client.renderer.layer;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GnomeChargeLayer extends GeoRenderLayer<GnomeEntity> {
    private static final ResourceLocation CHARGE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/creeper/creeper_armor.png");

    public GnomeChargeLayer(GeoRenderer<GnomeEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, GnomeEntity animatable, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Returning early means an uncharged gnome gets no extra geometry from this layer.
        if (!animatable.isCharged()) return;

        // Standard creeper lightning swirl effect (UV animation)
        float offset = animatable.tickCount * 0.01F;
        // Both texture offsets equal tickCount × 0.01, so at tick 200 the swirl is shifted 2.0 in
        // U and V and drifts diagonally at a steady rate.
        RenderType chargeRenderType = RenderType.energySwirl(CHARGE_TEXTURE, offset, offset);

        // The push/pop pair keeps the 1.02 scale from leaking into layers drawn after this one.
        poseStack.pushPose();
        // Scale slightly to sit on top of the main mesh without Z-fighting
        poseStack.scale(1.02F, 1.02F, 1.02F);

        // The final -1 sets every bit, which is opaque white in ARGB packing, so the swirl texture
        // is drawn untinted.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, chargeRenderType,
                bufferSource.getBuffer(chargeRenderType), partialTick, 15728880, OverlayTexture.NO_OVERLAY, -1);

        poseStack.popPose();
    }
}
