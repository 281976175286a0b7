/*
 * Tells GeckoLib which geometry and texture to draw for the gnome head block, reusing the gnome
 * entity's texture sheet and naming no animation file.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.block.entity.GnomeHeadBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GnomeHeadBlockModel extends GeoModel<GnomeHeadBlockEntity> {
    @Override
    public ResourceLocation getModelResource(GnomeHeadBlockEntity animatable) {
        // The path does not depend on the block entity passed in, so every placed head shares one
        // geometry.
        return ResourceLocation.fromNamespaceAndPath("gnomes", "geo/block/gnome_head.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GnomeHeadBlockEntity animatable) {
        // Same sheet as the gnome entity, so edits to that texture change the head too.
        return ResourceLocation.fromNamespaceAndPath("gnomes", "textures/entity/gnome.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GnomeHeadBlockEntity animatable) {
        // 没有动画文件，返回 null
        return null;
    }
}
