/*
 * Adds items from the Artifacts mod to a shared loot list, where an item's chance in the final
 * pick is the number of times it was appended. After checking a config flag and that the mod's
 * main class is present, addLoot fills a rare and a very rare tier, each by appending a fixed id
 * list once per unit of weight. Every id is resolved through the item registry and dropped when it
 * does not resolve. GnomeLootGenerator calls this provider last, so its entries sit at the end of
 * the table, which the charged best-of-three roll favours.
 */
package com.belbeno.gnomes.loot;

import com.belbeno.gnomes.Config;

import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Provides loot from the Artifacts mod
 */
public class ArtifactsLootProvider implements LootProvider {
    
    /**
     * Appends rareWeight copies of the rare list and veryRareWeight copies of the very rare list;
     * with luck 0 the generator passes 3 and 1, so if all 44 rare and 3 very rare ids resolve the
     * list grows by 132 + 3 = 135 entries.
     */
    @Override
    public void addLoot(List<Item> lootTable, double playerLuck, int commonWeight, int uncommonWeight, int rareWeight, int veryRareWeight) {
        // Check if Artifacts items are enabled in config
        if (!Config.LOOT_ARTIFACTS_ITEMS.get()) {
            // A disabled config flag leaves the list untouched before any class or registry
            // lookup.
            return;
        }
        
        // Repeats the presence check GnomeLootGenerator already makes at registration, so calling
        // this provider directly still adds nothing when the Artifacts classes are absent.
        if (!isModLoaded()) {
            return;
        }
        
        // Any exception from the tier methods is swallowed; entries appended before it stay in the
        // list, because the list is filled in place.
        try {
            // The global item registry is a defaulted registry whose default entry is air, which
            // is why addItemIfExists rejects air as well as null.
            DefaultedRegistry<Item> itemRegistry = BuiltInRegistries.ITEM;
            
            // Rare items (better artifacts)
            addRareItems(lootTable, itemRegistry, rareWeight);
            
            // Very rare items (mythical/special artifacts)
            addVeryRareItems(lootTable, itemRegistry, veryRareWeight);
            
        } catch (Exception e) {
            // Artifacts mod might not be loaded or items might be missing
        }
    }
    
    private void addCommonItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            addItemIfExists(lootTable, itemRegistry, "artifacts:night_vision_goggles");
            addItemIfExists(lootTable, itemRegistry, "artifacts:snorkel");
            addItemIfExists(lootTable, itemRegistry, "artifacts:whoopee_cushion");
            addItemIfExists(lootTable, itemRegistry, "artifacts:umbrella");
            addItemIfExists(lootTable, itemRegistry, "artifacts:everlasting_beef");
            addItemIfExists(lootTable, itemRegistry, "artifacts:digging_claws");
        }
    }
    
    private void addUncommonItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            // Hat artifacts
            addItemIfExists(lootTable, itemRegistry, "artifacts:plastic_drinking_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:novelty_drinking_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:superstitious_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:villager_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:cowboy_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:anglers_hat");
            
            // Necklace artifacts
            addItemIfExists(lootTable, itemRegistry, "artifacts:charm_of_sinking");
            addItemIfExists(lootTable, itemRegistry, "artifacts:cross_necklace");
            addItemIfExists(lootTable, itemRegistry, "artifacts:flame_pendant");
            addItemIfExists(lootTable, itemRegistry, "artifacts:panic_necklace");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:lucky_scarf");
            addItemIfExists(lootTable, itemRegistry, "artifacts:scarf_of_invisibility");
            addItemIfExists(lootTable, itemRegistry, "artifacts:thorn_pendant");
            addItemIfExists(lootTable, itemRegistry, "artifacts:obsidian_skull");
            addItemIfExists(lootTable, itemRegistry, "artifacts:universal_attractor");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:feral_claws");
            addItemIfExists(lootTable, itemRegistry, "artifacts:golden_hook");
            addItemIfExists(lootTable, itemRegistry, "artifacts:pocket_piston");
            
            // Feet artifacts
            addItemIfExists(lootTable, itemRegistry, "artifacts:flippers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:kitty_slippers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:bunny_hoppers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:snowshoes");
        }
    }
    
    /**
     * Each pass appends every resolvable id once, so with weight 3 an item that resolves appears
     * three times; a weight of zero or below appends nothing.
     */
    private void addRareItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            addItemIfExists(lootTable, itemRegistry, "artifacts:night_vision_goggles");
            addItemIfExists(lootTable, itemRegistry, "artifacts:snorkel");
            addItemIfExists(lootTable, itemRegistry, "artifacts:whoopee_cushion");
            addItemIfExists(lootTable, itemRegistry, "artifacts:umbrella");
            addItemIfExists(lootTable, itemRegistry, "artifacts:everlasting_beef");
            addItemIfExists(lootTable, itemRegistry, "artifacts:digging_claws");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:plastic_drinking_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:novelty_drinking_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:superstitious_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:villager_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:cowboy_hat");
            addItemIfExists(lootTable, itemRegistry, "artifacts:anglers_hat");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:charm_of_sinking");
            addItemIfExists(lootTable, itemRegistry, "artifacts:cross_necklace");
            addItemIfExists(lootTable, itemRegistry, "artifacts:flame_pendant");
            addItemIfExists(lootTable, itemRegistry, "artifacts:panic_necklace");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:lucky_scarf");
            addItemIfExists(lootTable, itemRegistry, "artifacts:scarf_of_invisibility");
            addItemIfExists(lootTable, itemRegistry, "artifacts:thorn_pendant");
            addItemIfExists(lootTable, itemRegistry, "artifacts:obsidian_skull");
            addItemIfExists(lootTable, itemRegistry, "artifacts:universal_attractor");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:feral_claws");
            addItemIfExists(lootTable, itemRegistry, "artifacts:golden_hook");
            addItemIfExists(lootTable, itemRegistry, "artifacts:pocket_piston");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:flippers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:kitty_slippers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:bunny_hoppers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:snowshoes");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:shock_pendant");
            addItemIfExists(lootTable, itemRegistry, "artifacts:charm_of_shrinking");
            addItemIfExists(lootTable, itemRegistry, "artifacts:antidote_vessel");
            addItemIfExists(lootTable, itemRegistry, "artifacts:cloud_in_a_bottle");
            addItemIfExists(lootTable, itemRegistry, "artifacts:warp_drive");
            addItemIfExists(lootTable, itemRegistry, "artifacts:fire_gauntlet");
            addItemIfExists(lootTable, itemRegistry, "artifacts:power_glove");
            addItemIfExists(lootTable, itemRegistry, "artifacts:vampiric_glove");
            addItemIfExists(lootTable, itemRegistry, "artifacts:onion_ring");
            addItemIfExists(lootTable, itemRegistry, "artifacts:pickaxe_heater");
            addItemIfExists(lootTable, itemRegistry, "artifacts:withered_bracelet");
            
            addItemIfExists(lootTable, itemRegistry, "artifacts:aqua_dashers");
            addItemIfExists(lootTable, itemRegistry, "artifacts:running_shoes");
            addItemIfExists(lootTable, itemRegistry, "artifacts:steadfast_spikes");
            addItemIfExists(lootTable, itemRegistry, "artifacts:rooted_boots");
            addItemIfExists(lootTable, itemRegistry, "artifacts:strider_shoes");
        }
    }
    
    /**
     * Three ids per pass; with luck 1 the generator passes (int)(1 + 1 * 4) = 5, giving up to 15
     * entries.
     */
    private void addVeryRareItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            addItemIfExists(lootTable, itemRegistry, "artifacts:crystal_heart");
            addItemIfExists(lootTable, itemRegistry, "artifacts:helium_flamingo");
            addItemIfExists(lootTable, itemRegistry, "artifacts:chorus_totem");
        }
    }
    
    /**
     * Resolves one id and appends it at most once per call; unparseable ids, unknown ids and
     * lookups that throw are all dropped silently, so a renamed or removed item only shrinks the
     * pool.
     */
    private void addItemIfExists(List<Item> lootTable, Registry<Item> itemRegistry, String itemId) {
        try {
            ResourceLocation resourceLocation = ResourceLocation.parse(itemId);
            Item item = itemRegistry.get(resourceLocation);
            // For BuiltInRegistries.ITEM an unknown id resolves to air rather than null, so the
            // air test is what filters missing items.
            if (item != null && item != Items.AIR) {
                lootTable.add(item);
            }
        } catch (Exception e) {
            // Id could not be resolved, skip it
        }
    }
    
    /**
     * Looks the mod's main class up by name; Class.forName also initialises it, and only a missing
     * class is turned into false.
     */
    @Override
    public boolean isModLoaded() {
        try {
            // Check if Artifacts mod is loaded by trying to find a class from it
            Class.forName("artifacts.Artifacts");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    
    @Override
    public String getModName() {
        // Display name collected by GnomeLootGenerator.getLoadedMods.
        return "Artifacts";
    }
}
