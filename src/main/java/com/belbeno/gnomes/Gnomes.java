/*
 * Mod entry point, constructed by the loader with the mod's event bus and its container. It
 * registers the common config spec under the file name gnomes.toml. It attaches the deferred
 * registers for sounds, entity types, blocks, block entities and items to the mod bus, so their
 * entries are created during registration. Only when the supplementaries mod is loaded does it add
 * three compat listeners to the game event bus.
 */
package com.belbeno.gnomes;

import com.belbeno.gnomes.block.ModBlocks;
import com.belbeno.gnomes.block.entity.ModBlockEntities;
import com.belbeno.gnomes.compat.SupplementariesCompat;
import com.belbeno.gnomes.entity.ModEntities;
import com.belbeno.gnomes.item.ModItems;
import com.belbeno.gnomes.sounds.ModSounds;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Gnomes.MODID)
public class Gnomes
{
    public static final String MODID = "gnomes";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Gnomes(IEventBus modEventBus, ModContainer modContainer)
    {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "gnomes.toml");

        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        // The check runs once, at construction. Without that mod, the compat handlers are never
        // attached to NeoForge.EVENT_BUS, which is the game-wide bus rather than the mod bus.
        if (ModList.get().isLoaded("supplementaries"))
        {
            NeoForge.EVENT_BUS.addListener(SupplementariesCompat::onServerStarting);
            NeoForge.EVENT_BUS.addListener(SupplementariesCompat::onEntityInteract);
            NeoForge.EVENT_BUS.addListener(SupplementariesCompat::onEntityAttack);
        }
    }
}
