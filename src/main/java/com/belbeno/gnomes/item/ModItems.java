/*
 * Declares the mod's items in a deferred register under the gnomes namespace: the placeable gnome
 * head, a gnome spawn egg and a music disc tied to a jukebox song key. Item suppliers run only
 * when the register fires, not when this class loads.
 */
package com.belbeno.gnomes.item;

import com.belbeno.gnomes.block.ModBlocks;
import com.belbeno.gnomes.entity.ModEntities;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("gnomes");
    
    /**
     * The supplier fetches the registered gnome head block, so the block must already be
     * registered when items are built.
     */
    public static final DeferredItem<GnomeHeadItem> GNOME_HEAD = ITEMS.register("gnome_head", 
        () -> new GnomeHeadItem(ModBlocks.GNOME_HEAD.get(), new Item.Properties()));
    
    // Jukebox song resource key
    public static final ResourceKey<JukeboxSong> GNOME_SONG = ResourceKey.create(
        Registries.JUKEBOX_SONG,
        ResourceLocation.fromNamespaceAndPath("gnomes", "gnome")
    );
    
    /**
     * Takes the deferred entity holder rather than a resolved type, so the entity need not exist
     * yet when this supplier runs.
     */
    public static final DeferredItem<DeferredSpawnEggItem> GNOME_SPAWN_EGG = ITEMS.register(
        "gnome_spawn_egg",
        () -> new DeferredSpawnEggItem(ModEntities.GNOME, 0xFFFFFF, 0xFFFFFF, new Item.Properties())
    );

    /**
     * These properties are built when the class loads rather than inside a supplier, so GNOME_SONG
     * must be declared above this field or it would still be null here.
     */
    public static final DeferredItem<Item> GNOME_DISC = ITEMS.registerSimpleItem("gnome_disc",
            new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .jukeboxPlayable(GNOME_SONG));

}
