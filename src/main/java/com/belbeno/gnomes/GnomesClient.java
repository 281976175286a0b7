/*
 * Client-only entry point for the same mod id. Its constructor registers NeoForge's
 * ConfigurationScreen as the config screen factory, so the settings declared in Config can be
 * edited in-game from the mod list.
 */
package com.belbeno.gnomes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Gnomes.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Gnomes.MODID, value = Dist.CLIENT)
public class GnomesClient
{
    public GnomesClient(ModContainer container)
    {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {

    }
}
