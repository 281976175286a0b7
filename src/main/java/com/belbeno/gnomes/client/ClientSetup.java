/*
 * On the client only, hooks renderer registration to pair the gnome entity type with GnomeRenderer
 * and the gnome head block entity type with GnomeHeadBlockRenderer.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.block.entity.ModBlockEntities;
import com.belbeno.gnomes.entity.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "gnomes", value = Dist.CLIENT)
public class ClientSetup {
    /**
     * Both types are read from deferred suppliers at event time; the block entity factory ignores
     * its context and builds a fresh renderer each time it is called.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 注册实体渲染器
        event.registerEntityRenderer(ModEntities.GNOME.get(), context -> new GnomeRenderer(context));

        // 注册方块实体渲染器
        event.registerBlockEntityRenderer(ModBlockEntities.GNOME_HEAD.get(),
                context -> new GnomeHeadBlockRenderer()
        );
    }
}
