/*
 * Adds Supplementaries items to a shared loot list by looking up fixed ids in the game's item
 * registry when called, so nothing here references the mod's classes directly. addLoot checks the
 * config flag, then whether the mod is loaded, then runs four tier helpers from common to very
 * rare. Each helper repeats its id list once per unit of its weight, which turns the weight into a
 * copy count in the list. Every id goes through addItemIfExists, which skips ids that fail to
 * parse or resolve to nothing. Entries are only appended, and the caller's existing contents are
 * left in place.
 */
package com.belbeno.gnomes.loot;

import com.belbeno.gnomes.Config;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

/**
 * Loot provider for the Supplementaries mod.
 * Adds common and functional items from Supplementaries.
 */
public class SupplementariesLootProvider implements LootProvider {

    /**
     * The items list belongs to the caller and is changed in place; nothing is returned, so an
     * early return simply leaves the list as it was.
     */
    @Override
    public void addLoot(List<Item> items, double playerLuck,
                        int commonWeight, int uncommonWeight,
                        int rareWeight, int veryRareWeight) {
        // The config flag is checked before the mod list is queried, and if either check fails
        // nothing is added.
        if (!Config.LOOT_SUPPLEMENTARIES_ITEMS.get())
            return;

        if (!isModLoaded())
            return;

        // If anything throws partway through, the remaining tiers are skipped, but entries already
        // appended by earlier tiers stay in the list.
        try {
            // Use the BuiltInRegistries to dynamically get Supplementaries items
            var itemRegistry = BuiltInRegistries.ITEM;

            // Add common items (common weight)
            addCommonItems(items, itemRegistry, commonWeight);

            // Add uncommon items (uncommon weight)
            addUncommonItems(items, itemRegistry, uncommonWeight);

            // Add rare items (rare weight)
            addRareItems(items, itemRegistry, rareWeight);

            // Add very rare items (very rare weight)
            addVeryRareItems(items, itemRegistry, veryRareWeight);

        } catch (Exception e) {
            // Silently fail - loot is optional
        }
    }

    /**
     * Add common Supplementaries items (common weight)
     */
    private void addCommonItems(List<Item> items, Registry<Item> registry, int weight) {
        // Each pass appends the 19 common ids once, so weight w gives up to 19 × w entries; with
        // commonWeight 3 and every id registered, that is 57 entries. A weight of 0 or below skips
        // the loop and adds nothing.
        for (int i = 0; i < weight; i++) {
            // Farming & Utility
            addItemIfExists(items, registry, "supplementaries:flax_seeds");
            addItemIfExists(items, registry, "supplementaries:flax");
            addItemIfExists(items, registry, "supplementaries:candy");
            addItemIfExists(items, registry, "supplementaries:soap");
            addItemIfExists(items, registry, "supplementaries:pancake");

            // Misc utility items
            addItemIfExists(items, registry, "supplementaries:sack");
            addItemIfExists(items, registry, "supplementaries:fodder");
            addItemIfExists(items, registry, "supplementaries:rope");
            addItemIfExists(items, registry, "supplementaries:confetti");
            addItemIfExists(items, registry, "supplementaries:ash");

            // Building blocks
            addItemIfExists(items, registry, "supplementaries:ash_bricks");
            addItemIfExists(items, registry, "supplementaries:daub");
            addItemIfExists(items, registry, "supplementaries:feather_block");
            addItemIfExists(items, registry, "supplementaries:flint_block");
            addItemIfExists(items, registry, "supplementaries:sugar_cube");
            addItemIfExists(items, registry, "supplementaries:cog_block");

            // Redstone components
            addItemIfExists(items, registry, "supplementaries:bellows");
            addItemIfExists(items, registry, "supplementaries:faucet");
            addItemIfExists(items, registry, "supplementaries:sconce_lever");
        }
    }

    /**
     * Add uncommon Supplementaries items (uncommon weight)
     */
    private void addUncommonItems(List<Item> items, Registry<Item> registry, int weight) {
        // Same copy-count scheme over 30 ids: an uncommon weight of 2 contributes up to 60
        // entries. Each uncommon item then appears in the list uncommonWeight / commonWeight times
        // as often as each common item.
        for (int i = 0; i < weight; i++) {
            // Tools & Weapons
            addItemIfExists(items, registry, "supplementaries:wrench");
            addItemIfExists(items, registry, "supplementaries:key");
            addItemIfExists(items, registry, "supplementaries:rope_arrow");
            addItemIfExists(items, registry, "supplementaries:bomb");
            addItemIfExists(items, registry, "supplementaries:flute");
            addItemIfExists(items, registry, "supplementaries:lunch_basket");

            // Utility tools
            addItemIfExists(items, registry, "supplementaries:bubble_blower");
            addItemIfExists(items, registry, "supplementaries:altimeter");
            addItemIfExists(items, registry, "supplementaries:quiver");
            addItemIfExists(items, registry, "supplementaries:bamboo_spikes");

            // Decorative blocks
            addItemIfExists(items, registry, "supplementaries:planter");
            addItemIfExists(items, registry, "supplementaries:doormat");
            addItemIfExists(items, registry, "supplementaries:sconce");
            addItemIfExists(items, registry, "supplementaries:candelabra");
            addItemIfExists(items, registry, "supplementaries:jar");
            addItemIfExists(items, registry, "supplementaries:cage");

            // Functional blocks
            addItemIfExists(items, registry, "supplementaries:goblet");
            addItemIfExists(items, registry, "supplementaries:candle_holder");
            addItemIfExists(items, registry, "supplementaries:blackboard");
            addItemIfExists(items, registry, "supplementaries:notice_board");

            // Building blocks
            addItemIfExists(items, registry, "supplementaries:blackstone_tile");
            addItemIfExists(items, registry, "supplementaries:stone_tile");
            addItemIfExists(items, registry, "supplementaries:checker_block");

            // Redstone
            addItemIfExists(items, registry, "supplementaries:wind_vane");
            addItemIfExists(items, registry, "supplementaries:redstone_illuminator");
            addItemIfExists(items, registry, "supplementaries:crank");
            addItemIfExists(items, registry, "supplementaries:turn_table");
            addItemIfExists(items, registry, "supplementaries:spring_launcher");
            addItemIfExists(items, registry, "supplementaries:relayer");
            addItemIfExists(items, registry, "supplementaries:magma_cream_block");
        }
    }

    /**
     * Add rare Supplementaries items (rare weight)
     */
    private void addRareItems(List<Item> items, Registry<Item> registry, int weight) {
        // 26 ids per pass; the parse and the registry lookup are repeated on every pass, so a
        // higher weight multiplies the lookups as well as the entries.
        for (int i = 0; i < weight; i++) {
            // Tools & Weapons
            addItemIfExists(items, registry, "supplementaries:antique_ink");
            addItemIfExists(items, registry, "supplementaries:slingshot");
            addItemIfExists(items, registry, "supplementaries:blue_bomb");
            addItemIfExists(items, registry, "supplementaries:slice_map");

            // Music discs
            addItemIfExists(items, registry, "supplementaries:music_disc_pancake");
            addItemIfExists(items, registry, "supplementaries:music_disc_creeper_blast");

            // Decorative blocks
            addItemIfExists(items, registry, "supplementaries:pedestal");
            addItemIfExists(items, registry, "supplementaries:statue");
            addItemIfExists(items, registry, "supplementaries:safe");
            addItemIfExists(items, registry, "supplementaries:flower_box");
            addItemIfExists(items, registry, "supplementaries:present");
            addItemIfExists(items, registry, "supplementaries:way_sign");
            addItemIfExists(items, registry, "supplementaries:hanging_sign");
            addItemIfExists(items, registry, "supplementaries:flag");
            addItemIfExists(items, registry, "supplementaries:bunting");

            // Lanterns
            addItemIfExists(items, registry, "supplementaries:blackstone_lantern");
            addItemIfExists(items, registry, "supplementaries:stone_lantern");
            addItemIfExists(items, registry, "supplementaries:deepslate_lantern");
            addItemIfExists(items, registry, "supplementaries:endstone_lantern");

            // Functional blocks
            addItemIfExists(items, registry, "supplementaries:crystal_display");
            addItemIfExists(items, registry, "supplementaries:speaker_block");
            addItemIfExists(items, registry, "supplementaries:pulley_block");
            addItemIfExists(items, registry, "supplementaries:clock_block");
            addItemIfExists(items, registry, "supplementaries:hourglass");
            addItemIfExists(items, registry, "supplementaries:lock_block");
            addItemIfExists(items, registry, "supplementaries:dispenser_minecart");
        }
    }

    /**
     * Add very rare Supplementaries items (very rare weight)
     */
    private void addVeryRareItems(List<Item> items, Registry<Item> registry, int weight) {
        // 11 ids per pass. Example: with veryRareWeight 1 and commonWeight 10, each very rare item
        // appears one tenth as often as each common item, provided all of them are registered.
        for (int i = 0; i < weight; i++) {
            // Special items
            addItemIfExists(items, registry, "supplementaries:stasis_enchantment");
            addItemIfExists(items, registry, "supplementaries:cannon_boat");
            addItemIfExists(items, registry, "supplementaries:globe");
            addItemIfExists(items, registry, "supplementaries:cannon");
            addItemIfExists(items, registry, "supplementaries:cannonball");

            // Variant doors
            addItemIfExists(items, registry, "supplementaries:netherite_door");
            addItemIfExists(items, registry, "supplementaries:netherite_trapdoor");
            addItemIfExists(items, registry, "supplementaries:gold_door");
            addItemIfExists(items, registry, "supplementaries:gold_trapdoor");
            addItemIfExists(items, registry, "supplementaries:iron_gate");

            // Fun items
            addItemIfExists(items, registry, "supplementaries:hat_stand");
        }
    }

    /**
     * Helper method to add an item if it exists.
     */
    private void addItemIfExists(List<Item> items, Registry<Item> registry, String itemId) {
        // Each id gets its own try block, so one bad id is skipped without ending the caller's
        // loop over the rest.
        try {
            // parse expects a namespace:path string and throws on characters a resource location
            // does not allow, which lands in the catch below.
            ResourceLocation id = ResourceLocation.parse(itemId);
            Item item = registry.get(id);

            // The item registry answers unknown ids with its default entry, air, so the AIR
            // comparison is what drops ids that the installed mod does not register; the null test
            // covers a lookup that yields nothing at all.
            if (item != null && item != Items.AIR) {
                items.add(item);
            }
        } catch (Exception e) {
            // Invalid item id - skip it
        }
    }

    @Override
    public boolean isModLoaded() {
        // Queries the mod loader by mod id, which is the same namespace used by every item id
        // above; addLoot checks this before looking up any ids.
        return ModList.get().isLoaded("supplementaries");
    }

    @Override
    public String getModName() {
        // Display name only; the loaded check in isModLoaded uses the lowercase mod id instead.
        return "Supplementaries";
    }
}
