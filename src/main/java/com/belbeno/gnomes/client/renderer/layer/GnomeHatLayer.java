/*
 * Tints one shared grayscale hat texture with each gnome's hat color and draws it over the model.
 * The stored RGB is read from the gnome, made more saturated, clamped, brightened, and then packed
 * as opaque ARGB. That packed color is passed to a re-render of the baked model, using the
 * caller's light and no overlay.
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

/**
 * Renders a neutral grayscale hat overlay on top of the gnome model,
 * tinted with the gnome's hat color so that all gnomes share the same
 * grayscale texture but display different colors.
 */
public class GnomeHatLayer extends GeoRenderLayer<GnomeEntity> {
    private static final ResourceLocation HAT_OVERLAY = ResourceLocation.fromNamespaceAndPath("gnomes", "textures/entity/gnome_hat_overlay.png");

    public GnomeHatLayer(GeoRenderer<GnomeEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, GnomeEntity animatable, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {

        // Only the low 24 bits are read, so any alpha byte in hatColor is ignored.
        int hatColor = animatable.getHatColor();
        float r = ((hatColor >> 16) & 0xFF) / 255.0f;
        float g = ((hatColor >> 8) & 0xFF) / 255.0f;
        float b = (hatColor & 0xFF) / 255.0f;

        // Boost saturation by pushing channels away from their average
        float avg = (r + g + b) / 3.0f;
        float saturationBoost = 1.4f;
        // Worked example: 0x3366CC gives r=0.2, g=0.4, b=0.8 and avg≈0.467, so the boost turns
        // these into r≈0.093, g≈0.373 and b≈0.933.
        r = avg + (r - avg) * saturationBoost;
        g = avg + (g - avg) * saturationBoost;
        b = avg + (b - avg) * saturationBoost;

        // Clamp after saturation boost
        r = Math.max(0, Math.min(1, r));
        g = Math.max(0, Math.min(1, g));
        b = Math.max(0, Math.min(1, b));

        // Boost brightness so colors pop
        float brightnessBoost = 1.2f;
        // Continuing the example, r becomes 0.112, g becomes 0.448, and b (1.12) is capped at 1.0.
        r = Math.min(1.0f, r * brightnessBoost);
        g = Math.min(1.0f, g * brightnessBoost);
        b = Math.min(1.0f, b * brightnessBoost);

        // The casts truncate, so the example packs to 0xFF1C72FF, and alpha is always forced to
        // 0xFF.
        int overlayColor = 0xFF000000
                | ((int)(r * 255) << 16)
                | ((int)(g * 255) << 8)
                | (int)(b * 255);

        // The cutout, no-cull type keeps transparent texels invisible and draws both faces of the
        // hat.
        RenderType overlayRenderType = RenderType.entityCutoutNoCull(HAT_OVERLAY);

        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, overlayRenderType,
                bufferSource.getBuffer(overlayRenderType), partialTick, packedLight,
                OverlayTexture.NO_OVERLAY, overlayColor);
    }
}
