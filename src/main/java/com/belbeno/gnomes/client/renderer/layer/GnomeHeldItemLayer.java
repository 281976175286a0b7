/*
 * Draws the gnome's held item at a bone of its animated model. For each bone, the item is looked
 * up by the bone's name. When a stack is found, it is drawn through the item renderer in the
 * third-person right-hand context, rotated and scaled in a pushed pose.
 */
package com.belbeno.gnomes.client.renderer.layer;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class GnomeHeldItemLayer extends BlockAndItemGeoLayer<GnomeEntity> {
    /**
     * The item renderer is supplied by the caller and used for every stack this layer draws.
     */
    private final ItemRenderer itemRenderer;

    public GnomeHeldItemLayer(GeoRenderer<GnomeEntity> renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    @Override
    protected ItemStack getStackForBone(GeoBone bone, GnomeEntity animatable) {
        // Only a bone named exactly "held_item" carries an item; every other bone gets null.
        if (bone.getName().equals("held_item")) {
            return animatable.getHeldItem();
        }
        return null;
    }

    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, GnomeEntity animatable) {
        // This value is fixed whatever the bone or stack, and renderStackForBone passes the same
        // context directly to renderStatic.
        return ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }

    @Override
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, GnomeEntity animatable, MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        poseStack.pushPose();

        // Position is handled by the bone pivot in GeckoLib;
        // extra rotation and scaling are applied here.
        poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(0));
        // The 90° turn about Y is applied relative to the bone's transform, which sets the item's
        // position.
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(90)); // Turn to vertical
        
        float scale = 1.2f;
        // A scale of 1.2 enlarges the item by 20% on every axis, and pushPose/popPose keep this
        // scale local to the item.
        poseStack.scale(scale, scale, scale);

        // The trailing 0 is the seed passed to renderStatic, and it is constant for every draw.
        itemRenderer.renderStatic(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, packedOverlay, poseStack, bufferSource, animatable.level(), 0);

        poseStack.popPose();
    }
}
