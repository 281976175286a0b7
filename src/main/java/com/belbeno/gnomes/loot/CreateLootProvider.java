/*
 * Adds items from the Create mod to a shared loot list, where an item's chance in the final
 * uniform pick equals how many times it was appended. addLoot checks a config flag and the
 * presence of Create's main class, then fills four tiers in order, common through very rare, each
 * by appending a fixed id list once per unit of that tier's weight. Ids are resolved through the
 * item registry one at a time and dropped when they do not resolve, so missing items shrink the
 * pool instead of failing the roll.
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
 * Provides loot from the Create mod
 */
public class CreateLootProvider implements LootProvider {
    
    /**
     * With luck 0 the generator passes weights 15, 8, 3 and 1; if all 13, 20, 16 and 12 ids
     * resolve, this adds 195 + 160 + 48 + 12 = 415 entries, so each common item is picked 15 times
     * as often as each very rare one.
     */
    @Override
    public void addLoot(List<Item> lootTable, double playerLuck, int commonWeight, int uncommonWeight, int rareWeight, int veryRareWeight) {
        // Check if Create items are enabled in config
        if (!Config.LOOT_CREATE_ITEMS.get()) {
            return;
        }
        
        // Repeats the presence check made at registration, so a direct call still adds nothing
        // when Create is absent.
        if (!isModLoaded()) {
            return;
        }
        
        // Any exception from the tier methods is swallowed; entries already appended stay, because
        // the list is filled in place.
        try {
            DefaultedRegistry<Item> itemRegistry = BuiltInRegistries.ITEM;
            
            // Common items (basic materials)
            addCommonItems(lootTable, itemRegistry, commonWeight);
            
            // Uncommon items (processed materials)
            addUncommonItems(lootTable, itemRegistry, uncommonWeight);
            
            // Rare items (tools and components)
            addRareItems(lootTable, itemRegistry, rareWeight);
            
            // Very rare items (complex machines and tools)
            addVeryRareItems(lootTable, itemRegistry, veryRareWeight);
            
        } catch (Exception e) {
            // Create mod might not be loaded or items might be missing
        }
    }
    
    private void addCommonItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        // The id list is walked again on each pass; 15 passes over 13 ids means 195 registry
        // lookups, none cached.
        for (int i = 0; i < weight; i++) {
            // Basic materials
            addItemIfExists(lootTable, itemRegistry, "create:andesite_alloy");
            addItemIfExists(lootTable, itemRegistry, "create:copper_nugget");
            addItemIfExists(lootTable, itemRegistry, "create:zinc_nugget");
            addItemIfExists(lootTable, itemRegistry, "create:iron_sheet");
            addItemIfExists(lootTable, itemRegistry, "create:copper_sheet");
            
            // Processed materials
            addItemIfExists(lootTable, itemRegistry, "create:wheat_flour");
            addItemIfExists(lootTable, itemRegistry, "create:dough");
            addItemIfExists(lootTable, itemRegistry, "create:cinder_flour");
            addItemIfExists(lootTable, itemRegistry, "create:powdered_obsidian");
            
            // Simple components
            addItemIfExists(lootTable, itemRegistry, "create:sand_paper");
            addItemIfExists(lootTable, itemRegistry, "create:red_sand_paper");
            addItemIfExists(lootTable, itemRegistry, "create:tree_fertilizer");
            addItemIfExists(lootTable, itemRegistry, "create:cardboard");
        }
    }
    
    /**
     * The generator computes this weight as max(1, (int)(8 + luck * 2)), so luck 1 gives 10 copies
     * and luck -4 is clamped up to 1.
     */
    private void addUncommonItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            // Advanced materials
            addItemIfExists(lootTable, itemRegistry, "create:brass_ingot");
            addItemIfExists(lootTable, itemRegistry, "create:zinc_ingot");
            addItemIfExists(lootTable, itemRegistry, "create:brass_sheet");
            addItemIfExists(lootTable, itemRegistry, "create:golden_sheet");
            addItemIfExists(lootTable, itemRegistry, "create:brass_nugget");
            
            // Components
            addItemIfExists(lootTable, itemRegistry, "create:electron_tube");
            addItemIfExists(lootTable, itemRegistry, "create:super_glue");
            addItemIfExists(lootTable, itemRegistry, "create:filter");
            addItemIfExists(lootTable, itemRegistry, "create:attribute_filter");
            
            // Special materials
            addItemIfExists(lootTable, itemRegistry, "create:rose_quartz");
            addItemIfExists(lootTable, itemRegistry, "create:polished_rose_quartz");
            addItemIfExists(lootTable, itemRegistry, "create:bar_of_chocolate");
            addItemIfExists(lootTable, itemRegistry, "create:sweet_roll");
            addItemIfExists(lootTable, itemRegistry, "create:honeyed_apple");
            addItemIfExists(lootTable, itemRegistry, "create:chocolate_glazed_berries");
            addItemIfExists(lootTable, itemRegistry, "create:builders_tea");
            
            // Crushed ores (processed from Create machines)
            addItemIfExists(lootTable, itemRegistry, "create:crushed_raw_iron");
            addItemIfExists(lootTable, itemRegistry, "create:crushed_raw_copper");
            addItemIfExists(lootTable, itemRegistry, "create:crushed_raw_gold");
            addItemIfExists(lootTable, itemRegistry, "create:crushed_raw_zinc");
        }
    }
    
    /**
     * Rare weight grows by 3 per point of luck: 3 at luck 0, 6 at luck 1.
     */
    private void addRareItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            // Tools and components
            addItemIfExists(lootTable, itemRegistry, "create:precision_mechanism");
            addItemIfExists(lootTable, itemRegistry, "create:sturdy_sheet");
            addItemIfExists(lootTable, itemRegistry, "create:crafter_slot_cover");
            addItemIfExists(lootTable, itemRegistry, "create:experience_nugget");
            addItemIfExists(lootTable, itemRegistry, "create:refined_radiance");
            addItemIfExists(lootTable, itemRegistry, "create:shadow_steel");
            addItemIfExists(lootTable, itemRegistry, "create:chromatic_compound");
            
            // Useful tools
            addItemIfExists(lootTable, itemRegistry, "create:wrench");
            addItemIfExists(lootTable, itemRegistry, "create:brass_hand");
            addItemIfExists(lootTable, itemRegistry, "create:clipboard");
            addItemIfExists(lootTable, itemRegistry, "create:schematic_and_quill");
            addItemIfExists(lootTable, itemRegistry, "create:minecart_coupling");
            
            // Equipment
            addItemIfExists(lootTable, itemRegistry, "create:copper_backtank");
            addItemIfExists(lootTable, itemRegistry, "create:diving_helmet");
            addItemIfExists(lootTable, itemRegistry, "create:diving_boots");
            addItemIfExists(lootTable, itemRegistry, "create:engineers_goggles");
        }
    }
    
    /**
     * Very rare weight grows fastest, 1 at luck 0 and 5 at luck 1, so higher luck narrows the gap
     * to the common tier's fixed 15.
     */
    private void addVeryRareItems(List<Item> lootTable, Registry<Item> itemRegistry, int weight) {
        for (int i = 0; i < weight; i++) {
            // Complex tools
            addItemIfExists(lootTable, itemRegistry, "create:extendo_grip");
            addItemIfExists(lootTable, itemRegistry, "create:potato_cannon");
            addItemIfExists(lootTable, itemRegistry, "create:linked_controller");
            addItemIfExists(lootTable, itemRegistry, "create:wand_of_symmetry");
            
            // Netherite equipment
            addItemIfExists(lootTable, itemRegistry, "create:netherite_diving_helmet");
            addItemIfExists(lootTable, itemRegistry, "create:netherite_diving_boots");
            addItemIfExists(lootTable, itemRegistry, "create:netherite_backtank");
            
            // Cardboard equipment
            addItemIfExists(lootTable, itemRegistry, "create:cardboard_helmet");
            addItemIfExists(lootTable, itemRegistry, "create:cardboard_chestplate");
            addItemIfExists(lootTable, itemRegistry, "create:cardboard_leggings");
            addItemIfExists(lootTable, itemRegistry, "create:cardboard_boots");
            addItemIfExists(lootTable, itemRegistry, "create:cardboard_sword");
        }
    }
    
    /**
     * Appends the resolved item once or not at all; any parse or lookup exception is caught here,
     * so one bad id does not stop the remaining ids in the loop.
     */
    private void addItemIfExists(List<Item> lootTable, Registry<Item> itemRegistry, String itemId) {
        try {
            ResourceLocation resourceLocation = ResourceLocation.parse(itemId);
            Item item = itemRegistry.get(resourceLocation);
            // An unknown id comes back from the item registry as air rather than null, so the air
            // test is what filters missing Create items.
            if (item != null && item != Items.AIR) {
                lootTable.add(item);
            }
        } catch (Exception e) {
            // Id could not be resolved, skip it
        }
    }
    
    /**
     * Looks Create's main class up by name; only a missing class is turned into false.
     */
    @Override
    public boolean isModLoaded() {
        try {
            // Check if Create mod is loaded by trying to find a class from it
            Class.forName("com.simibubi.create.Create");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    
    @Override
    public String getModName() {
        // Display name collected by GnomeLootGenerator.getLoadedMods.
        return "Create";
    }
}
