/*
 * Item form of the gnome head block that is also a GeckoLib animatable, so its inventory and
 * in-hand model is drawn by a GeckoLib renderer instead of a standard item model. It registers no
 * animation controllers, keeps its animation state in a per-item cache and shows its name in
 * yellow.
 */
package com.belbeno.gnomes.item;

import com.belbeno.gnomes.client.GnomeHeadItemRenderer;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GnomeHeadItem extends BlockItem implements GeoItem {
    /**
     * Built once per item instance with the item itself as owner, and handed back to GeckoLib
     * through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GnomeHeadItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animations needed for item form - head is static
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The parent name is copied into a mutable component before styling, so the yellow colour
        // is applied to this returned copy.
        return super.getName(stack).copy().withStyle(ChatFormatting.YELLOW);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GnomeHeadItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is built on the first request and then reused for every later
                // render from this provider.
                if (this.renderer == null) {
                    this.renderer = new GnomeHeadItemRenderer();
                }
                return this.renderer;
            }
        });
    }
}
