package com.belbeno.gnomes.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Main loot generator that coordinates all loot providers
 */
public class GnomeLootGenerator {
    
    /**
     * Filled once in the constructor; a provider whose isModLoaded is false at that time is never
     * asked again.
     */
    private final List<LootProvider> lootProviders;
    
    /**
     * Registration order sets the order of entries in the table, which matters for the charged
     * gnome roll.
     */
    public GnomeLootGenerator() {
        this.lootProviders = new ArrayList<>();
        
        // Register all loot providers
        registerProvider(new VanillaLootProvider());
        registerProvider(new CreateLootProvider());
        registerProvider(new SupplementariesLootProvider());
        registerProvider(new ArtifactsLootProvider());
    }
    
    /**
     * Register a loot provider if its mod is loaded
     */
    private void registerProvider(LootProvider provider) {
        if (provider.isModLoaded()) {
            lootProviders.add(provider);
        }
    }
    
    /**
     * Generate a random loot item for a player
     */
    public Item getRandomLootItem(Player player, RandomSource random, boolean isCharged) {
        List<Item> allLootItems = new ArrayList<>();
        
        // Calculate player luck for weighted loot tables
        double playerLuck = 0.0;
        if (player != null) {
            playerLuck = player.getAttributeValue(Attributes.LUCK);
        }
        
        // Default weights and modifiers for each category
        final int DEFAULT_COMMON_WEIGHT = 15;
        // The int cast truncates toward zero and max keeps each weight at least 1: luck 0 gives
        // 8/3/1, luck 1 gives 10/6/5, luck -1 gives 6/1/1. Common stays 15.
        int uncommonWeight = Math.max(1, (int)(8 + playerLuck * 2));
        int rareWeight = Math.max(1, (int)(3 + playerLuck * 3));
        int veryRareWeight = Math.max(1, (int)(1 + playerLuck * 4));
        
        // Collect loot from all enabled providers
        for (LootProvider provider : lootProviders) {
            provider.addLoot(allLootItems, playerLuck, DEFAULT_COMMON_WEIGHT, uncommonWeight, rareWeight, veryRareWeight);
        }
        
        // Fallback if no loot was added
        if (allLootItems.isEmpty()) {
            // Keeps nextInt from receiving a zero bound, which would throw.
            allLootItems.add(Items.STICK);
        }
        
        // Apply the charged gnome bonus: best of three rolls favours later entries
        if (isCharged) {
            // Taking the largest of three uniform indices: with 10 entries the last is picked with
            // chance 1 - 0.9^3, about 27% instead of 10%. Later entries come from later passes and
            // later providers.
            int index1 = random.nextInt(allLootItems.size());
            int index2 = random.nextInt(allLootItems.size());
            int index3 = random.nextInt(allLootItems.size());
            return allLootItems.get(Math.max(index1, Math.max(index2, index3)));
        } else {
            return allLootItems.get(random.nextInt(allLootItems.size()));
        }
    }
    
    /**
     * Generate a random loot item for a player (uncharged gnome)
     */
    public Item getRandomLootItem(Player player, RandomSource random) {
        return getRandomLootItem(player, random, false);
    }
    
    /**
     * Get the number of enabled loot providers
     */
    public int getProviderCount() {
        return lootProviders.size();
    }
    
    /**
     * Get list of loaded mod names
     */
    public List<String> getLoadedMods() {
        // Names follow registration order; toList returns an unmodifiable list.
        return lootProviders.stream()
                .map(LootProvider::getModName)
                .toList();
    }
}
