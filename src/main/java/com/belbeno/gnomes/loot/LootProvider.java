package com.belbeno.gnomes.loot;

import java.util.List;

import net.minecraft.world.item.Item;

/**
 * Interface for mod-specific loot providers.
 * Implementations can add custom loot from various mods.
 */
public interface LootProvider {

    /**
     * Add this provider's items to the loot pool.
     *
     * @param items List to add items to
     * @param playerLuck Player's luck stat
     * @param commonWeight Weight of common items
     * @param uncommonWeight Weight of uncommon items
     * @param rareWeight Weight of rare items
     * @param veryRareWeight Weight of very rare items
     */
    void addLoot(List<Item> items, double playerLuck, int commonWeight, int uncommonWeight, int rareWeight, int veryRareWeight);

    /**
     * Check if this provider's mod is loaded.
     *
     * @return true if the mod is loaded and loot should be added
     */
    boolean isModLoaded();

    /**
     * Get the name of this loot provider.
     *
     * @return Mod name
     */
    String getModName();
}
