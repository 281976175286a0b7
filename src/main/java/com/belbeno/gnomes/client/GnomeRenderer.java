/*
 * Draws the gnome entity at half size with GeckoLib, stacking glow, hat, held item and charge
 * layers, and squashes the body while a hit plays. render returns before calling the parent when
 * the gnome is invisible or its hat colour is 0; otherwise it squashes the pose stack by the hit
 * progress inside its own push and pop before handing off to the parent.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.client.renderer.layer.GnomeChargeLayer;
import com.belbeno.gnomes.client.renderer.layer.GnomeHatLayer;
import com.belbeno.gnomes.client.renderer.layer.GnomeHeldItemLayer;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class GnomeRenderer extends GeoEntityRenderer<GnomeEntity> {

    public GnomeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GnomeModel());
        // Halves the model on every axis.
        withScale(0.5F);

        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        addRenderLayer(new GnomeHatLayer(this));
        addRenderLayer(new GnomeHeldItemLayer(this, renderManager.getItemRenderer()));
        addRenderLayer(new GnomeChargeLayer(this));
    }

    /**
     * Translucent render type lets texture alpha blend instead of cutting out.
     */
    @Override
    public RenderType getRenderType(GnomeEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityTranslucent(texture);
    }

    @Override
    public void render(GnomeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // 如果是隐身状态（无论是被药水隐身，还是被帽子隐身），都不渲染默认的身体
        if (entity.isInvisible()) {
            return;
        }

        // 如果帽子隐藏了身体（颜色为0），也不渲染矮人皮肤
        // 这样只会渲染装备在 HatLayer 里的“部分身体”模型
        if (entity.getHatColor() == 0) {
            return;
        }

        float hitProgress = entity.getHitAnimationProgress(partialTick);
        if (hitProgress > 0) {
            poseStack.pushPose();

            // Ease-out curve 1 − (1 − p)²: p = 0.5 gives 0.75 and p = 1 gives 1, so the squash
            // builds fast then slows.
            float easedProgress = 1.0f - (1.0f - hitProgress) * (1.0f - hitProgress);

            // At full ease y scales to 0.8 and x and z to 1.5; at 0.75 they are 0.85 and 1.375.
            float squashY = 1.0f - easedProgress * 0.2f;
            float stretchXZ = 1.0f + easedProgress * 0.5f;

            // 受击时轻微下沉，最大偏移 0.075 = 3 / 40
            double maxVisualOffset = 0.075 * easedProgress;

            poseStack.scale(stretchXZ, squashY, stretchXZ);
            // Issued after the scale, so the drop is scaled too: 0.075 at full ease moves the
            // model down by 0.075 × 0.8 = 0.06.
            poseStack.translate(0f, -maxVisualOffset, 0f);

            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

            // Popping keeps the squash from reaching anything drawn after this gnome.
            poseStack.popPose();
        } else {
            // 正常渲染
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
    }
}
