package com.belbeno.gnomes.events;

import com.belbeno.gnomes.item.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Handles adding items to creative tabs.
 */
@EventBusSubscriber(modid = "gnomes")
public class CreativeTabEvents {
    
    /**
     * Called once for each creative tab as it is built. The tab keys are compared by reference, so
     * each item is added only to the tab whose branch matches.
     */
    @SubscribeEvent
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        // Add gnome head to functional blocks tab
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.GNOME_HEAD.get());
        }
        
        // Add gnome spawn egg to spawn eggs tab
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ModItems.GNOME_SPAWN_EGG.get());
        }
        
        // Add gnome disc to tools and utilities tab
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.GNOME_DISC.get());
        }
    }
}
