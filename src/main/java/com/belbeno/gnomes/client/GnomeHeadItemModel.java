/*
 * Supplies GeckoLib with the gnome head item's resources: the same geometry and texture paths as
 * the block model, and no animation.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.item.GnomeHeadItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GnomeHeadItemModel extends GeoModel<GnomeHeadItem> {
    @Override
    public ResourceLocation getModelResource(GnomeHeadItem animatable) {
        // 复用方块模型
        return ResourceLocation.fromNamespaceAndPath("gnomes", "geo/block/gnome_head.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GnomeHeadItem animatable) {
        // Matches the block model's texture, so the held and placed head look alike.
        return ResourceLocation.fromNamespaceAndPath("gnomes", "textures/entity/gnome.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GnomeHeadItem animatable) {
        return null; // 物品不需要动画
    }
}
