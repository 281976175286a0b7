/*
 * Builds a weighted loot pool of vanilla items by appending each item to a caller-supplied list
 * once per unit of weight, so an item's share of the list grows with its category weight against
 * the list's total size. addLoot is the single entry point: it derives four block weights from the
 * player's luck, then calls the nine category helpers in a fixed order. Each helper first checks
 * its own Config toggle and returns without touching the list when that category is disabled. The
 * four item tiers use the weights passed in by the caller, joke items and three block tiers use
 * luck-derived weights, and very rare blocks reuse the caller's very rare weight.
 */
package com.belbeno.gnomes.loot;

import com.belbeno.gnomes.Config;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Loot provider for vanilla Minecraft items.
 * This provider always reports itself as loaded.
 *
 * Smart weighting: As luck increases, joke items and common blocks get lower weights
 * while uncommon and rare blocks get higher ones.
 */
public class VanillaLootProvider implements LootProvider {

    /**
     * Appends entries for every enabled category and returns nothing; the caller owns the list,
     * and anything already in it stays there because nothing is removed or cleared. Each helper
     * adds its whole set weight times, so a weight of zero or below adds nothing for that category
     * even when it is enabled. Luck changes only the joke tier and the common, uncommon and rare
     * block tiers; the four item tiers and very rare blocks follow the passed-in weights exactly.
     */
    @Override
    public void addLoot(List<Item> items, double playerLuck, int commonWeight, int uncommonWeight, int rareWeight, int veryRareWeight) {
        // Base joke item weight - reduced by luck so better items dominate at high luck
        int jokeWeight = Math.max(1, (int)(10 - playerLuck * 2));

        // Common blocks: reduced at high luck (prefer better blocks)
        int blockCommonWeight = Math.max(1, (int)(12 - playerLuck * 2));

        // Uncommon blocks: increased at high luck
        int blockUncommonWeight = Math.max(1, (int)(6 + playerLuck * 1.5));

        // Rare blocks: increased significantly at high luck
        int blockRareWeight = Math.max(1, (int)(2 + playerLuck * 2.5));
        // Very rare blocks take the caller's very rare weight as is, with no luck term and no
        // floor of 1, so a caller passing 0 removes them along with the very rare items.
        int blockVeryRareWeight = veryRareWeight;

        // Common items (passed-in weight)
        addCommonItems(items, commonWeight);

        // Uncommon items (passed-in weight)
        addUncommonItems(items, uncommonWeight);

        // Rare items (passed-in weight)
        addRareItems(items, rareWeight);

        // Very rare items (passed-in weight)
        addVeryRareItems(items, veryRareWeight);

        // Joke items - reduced at high luck
        addJokeItems(items, jokeWeight);

        // Building blocks - weighted by rarity and luck
        addCommonBlocks(items, blockCommonWeight);
        // Uncommon and rare blocks both include COPPER_BLOCK, so with both toggles on it gets
        // blockUncommonWeight + blockRareWeight copies, for example 6 + 2 = 8 at luck 0.
        addUncommonBlocks(items, blockUncommonWeight);
        addRareBlocks(items, blockRareWeight);
        addVeryRareBlocks(items, blockVeryRareWeight);
    }

    /**
     * Adds 33 entries per unit of weight, so a commonWeight of 3 adds 99. The toggle is read on
     * each call rather than cached in this class.
     */
    private void addCommonItems(List<Item> items, int weight) {
        if (!Config.LOOT_COMMON_ITEMS.get()) return;
        // The whole set is appended once per pass, so copies of different items interleave instead
        // of being grouped; each item ends up with exactly weight copies.
        for (int i = 0; i < weight; i++) {
            items.add(Items.STICK);
            items.add(Items.COAL);
            items.add(Items.CHARCOAL);
            items.add(Items.FLINT);
            items.add(Items.FEATHER);
            items.add(Items.LEATHER);
            items.add(Items.STRING);
            items.add(Items.SLIME_BALL);
            items.add(Items.GOLD_NUGGET);
            items.add(Items.IRON_NUGGET);
            items.add(Items.WHEAT);
            items.add(Items.POTATO);
            items.add(Items.CARROT);
            items.add(Items.BEETROOT);
            items.add(Items.SUGAR);
            items.add(Items.EGG);
            items.add(Items.APPLE);
            items.add(Items.SWEET_BERRIES);
            items.add(Items.GLOW_BERRIES);
            items.add(Items.KELP);
            items.add(Items.WHEAT_SEEDS);
            items.add(Items.BEETROOT_SEEDS);
            items.add(Items.PUMPKIN_SEEDS);
            items.add(Items.MELON_SEEDS);
            items.add(Items.TORCHFLOWER_SEEDS);
            items.add(Items.PITCHER_POD);
            // Common building materials and projectiles
            items.add(Items.DIRT);
            items.add(Items.COBBLESTONE);
            items.add(Items.SAND);
            items.add(Items.GRAVEL);
            items.add(Items.CLAY_BALL);
            items.add(Items.ARROW);
            items.add(Items.SNOWBALL);
        }
    }

    /**
     * Adds 52 entries per unit of weight: metals and raw ores, gems and dusts, cooked food,
     * crafting drops and the 16 dyes. Because every dye is listed on its own, dyes make up 16 of
     * the 52 entries, almost a third of this tier's share.
     */
    private void addUncommonItems(List<Item> items, int weight) {
        if (!Config.LOOT_UNCOMMON_ITEMS.get()) return;
        for (int i = 0; i < weight; i++) {
            items.add(Items.IRON_INGOT);
            items.add(Items.COPPER_INGOT);
            items.add(Items.GOLD_INGOT);
            items.add(Items.RAW_IRON);
            items.add(Items.RAW_COPPER);
            items.add(Items.RAW_GOLD);
            items.add(Items.EMERALD);
            items.add(Items.LAPIS_LAZULI);
            items.add(Items.REDSTONE);
            items.add(Items.QUARTZ);
            items.add(Items.AMETHYST_SHARD);
            items.add(Items.GLOWSTONE_DUST);
            items.add(Items.BREAD);
            items.add(Items.BAKED_POTATO);
            items.add(Items.COOKED_BEEF);
            items.add(Items.COOKED_PORKCHOP);
            items.add(Items.COOKED_CHICKEN);
            items.add(Items.COOKED_MUTTON);
            items.add(Items.COOKED_RABBIT);
            items.add(Items.COOKED_COD);
            items.add(Items.COOKED_SALMON);
            items.add(Items.DRIED_KELP);
            items.add(Items.COOKIE);
            items.add(Items.PUMPKIN_PIE);
            items.add(Items.MELON_SLICE);
            items.add(Items.BONE);
            items.add(Items.BONE_MEAL);
            items.add(Items.INK_SAC);
            items.add(Items.GLOW_INK_SAC);
            items.add(Items.PAPER);
            items.add(Items.BOOK);
            items.add(Items.HONEYCOMB);
            items.add(Items.ENDER_PEARL);
            items.add(Items.BLAZE_POWDER);
            items.add(Items.MAGMA_CREAM);
            items.add(Items.GUNPOWDER);
            items.add(Items.WHITE_DYE);
            items.add(Items.ORANGE_DYE);
            items.add(Items.MAGENTA_DYE);
            items.add(Items.LIGHT_BLUE_DYE);
            items.add(Items.YELLOW_DYE);
            items.add(Items.LIME_DYE);
            items.add(Items.PINK_DYE);
            items.add(Items.GRAY_DYE);
            items.add(Items.LIGHT_GRAY_DYE);
            items.add(Items.CYAN_DYE);
            items.add(Items.PURPLE_DYE);
            items.add(Items.BLUE_DYE);
            items.add(Items.BROWN_DYE);
            items.add(Items.GREEN_DYE);
            items.add(Items.RED_DYE);
            items.add(Items.BLACK_DYE);
        }
    }

    /**
     * Adds 28 entries per unit of weight. Every entry in a tier gets the same number of copies, so
     * within this tier a nether star has as many copies as a spider eye; the only difference
     * between items comes from the tier weight against the other tiers.
     */
    private void addRareItems(List<Item> items, int weight) {
        if (!Config.LOOT_RARE_ITEMS.get()) return;
        for (int i = 0; i < weight; i++) {
            items.add(Items.DIAMOND);
            items.add(Items.NETHERITE_SCRAP);
            items.add(Items.ECHO_SHARD);
            items.add(Items.BLAZE_ROD);
            items.add(Items.GHAST_TEAR);
            items.add(Items.NETHER_STAR);
            items.add(Items.NETHER_WART);
            items.add(Items.PRISMARINE_SHARD);
            items.add(Items.PRISMARINE_CRYSTALS);
            items.add(Items.NAUTILUS_SHELL);
            items.add(Items.HEART_OF_THE_SEA);
            items.add(Items.TURTLE_SCUTE);
            items.add(Items.GOLDEN_APPLE);
            items.add(Items.GOLDEN_CARROT);
            items.add(Items.GLISTERING_MELON_SLICE);
            items.add(Items.CHORUS_FRUIT);
            items.add(Items.POPPED_CHORUS_FRUIT);
            items.add(Items.SPIDER_EYE);
            items.add(Items.FERMENTED_SPIDER_EYE);
            items.add(Items.PHANTOM_MEMBRANE);
            items.add(Items.BRUSH);
            items.add(Items.SHEARS);
            items.add(Items.COMPASS);
            items.add(Items.CLOCK);
            items.add(Items.SPYGLASS);
            items.add(Items.LEAD);
            items.add(Items.NAME_TAG);
            items.add(Items.SADDLE);
        }
    }

    /**
     * Adds 66 entries per unit of weight, the largest item tier: 6 standout items, 19 music discs,
     * 18 armor trim templates and 23 pottery sherds. With a weight of 1, each disc, template or
     * sherd takes one entry, so the 60 collectibles outnumber the 6 standout items ten to one
     * within this tier.
     */
    private void addVeryRareItems(List<Item> items, int weight) {
        if (!Config.LOOT_VERY_RARE_ITEMS.get()) return;
        for (int i = 0; i < weight; i++) {
            items.add(Items.NETHERITE_INGOT);
            items.add(Items.ENCHANTED_GOLDEN_APPLE);
            items.add(Items.TOTEM_OF_UNDYING);
            items.add(Items.ELYTRA);
            items.add(Items.TRIDENT);
            items.add(Items.MACE);
            // Music discs
            items.add(Items.MUSIC_DISC_13);
            items.add(Items.MUSIC_DISC_CAT);
            items.add(Items.MUSIC_DISC_BLOCKS);
            items.add(Items.MUSIC_DISC_CHIRP);
            items.add(Items.MUSIC_DISC_FAR);
            items.add(Items.MUSIC_DISC_MALL);
            items.add(Items.MUSIC_DISC_MELLOHI);
            items.add(Items.MUSIC_DISC_STAL);
            items.add(Items.MUSIC_DISC_STRAD);
            items.add(Items.MUSIC_DISC_WARD);
            items.add(Items.MUSIC_DISC_11);
            items.add(Items.MUSIC_DISC_WAIT);
            items.add(Items.MUSIC_DISC_PIGSTEP);
            items.add(Items.MUSIC_DISC_OTHERSIDE);
            items.add(Items.MUSIC_DISC_5);
            items.add(Items.MUSIC_DISC_RELIC);
            items.add(Items.MUSIC_DISC_PRECIPICE);
            // Creator discs
            items.add(Items.MUSIC_DISC_CREATOR);
            items.add(Items.MUSIC_DISC_CREATOR_MUSIC_BOX);
            // Armor trim templates
            items.add(Items.WARD_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.VEX_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.WILD_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.COAST_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.WAYFINDER_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.RAISER_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.SHAPER_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.HOST_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.EYE_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.SPIRE_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.RIB_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE);
            items.add(Items.BOLT_ARMOR_TRIM_SMITHING_TEMPLATE);
            // Pottery sherds
            items.add(Items.ANGLER_POTTERY_SHERD);
            items.add(Items.ARCHER_POTTERY_SHERD);
            items.add(Items.ARMS_UP_POTTERY_SHERD);
            items.add(Items.BLADE_POTTERY_SHERD);
            items.add(Items.BREWER_POTTERY_SHERD);
            items.add(Items.BURN_POTTERY_SHERD);
            items.add(Items.DANGER_POTTERY_SHERD);
            items.add(Items.EXPLORER_POTTERY_SHERD);
            items.add(Items.FLOW_POTTERY_SHERD);
            items.add(Items.FRIEND_POTTERY_SHERD);
            items.add(Items.GUSTER_POTTERY_SHERD);
            items.add(Items.HEART_POTTERY_SHERD);
            items.add(Items.HEARTBREAK_POTTERY_SHERD);
            items.add(Items.HOWL_POTTERY_SHERD);
            items.add(Items.MINER_POTTERY_SHERD);
            items.add(Items.MOURNER_POTTERY_SHERD);
            items.add(Items.PLENTY_POTTERY_SHERD);
            items.add(Items.PRIZE_POTTERY_SHERD);
            items.add(Items.SCRAPE_POTTERY_SHERD);
            items.add(Items.SHEAF_POTTERY_SHERD);
            items.add(Items.SHELTER_POTTERY_SHERD);
            items.add(Items.SKULL_POTTERY_SHERD);
            items.add(Items.SNORT_POTTERY_SHERD);
        }
    }

    /**
     * Adds 11 entries per unit of weight. At luck 0 that is 10 × 11 = 110 entries, and from luck
     * 4.5 upward it is only 11.
     */
    private void addJokeItems(List<Item> items, int weight) {
        if (!Config.LOOT_JOKE_ITEMS.get()) return;
        // Joke items - weight already reduced for high luck, just add at base rate
        for (int i = 0; i < weight; i++) {
            items.add(Items.POISONOUS_POTATO);
            items.add(Items.ROTTEN_FLESH);
            items.add(Items.PUFFERFISH);
            items.add(Items.TROPICAL_FISH);
            items.add(Items.COCOA_BEANS);
            items.add(Items.BOWL);
            items.add(Items.GLASS_BOTTLE);
            items.add(Items.BUCKET);
            items.add(Items.PAINTING);
            items.add(Items.ITEM_FRAME);
            items.add(Items.GLOW_ITEM_FRAME);
        }
    }

    // ==================== BUILDING BLOCKS ====================

    private void addCommonBlocks(List<Item> items, int weight) {
        // Adds 28 entries per unit of weight. This tier starts with the highest block weight at
        // luck 0 and shrinks as luck rises, but never below one copy of each entry while it is
        // enabled.
        if (!Config.LOOT_COMMON_BLOCKS.get()) return;
        for (int i = 0; i < weight; i++) {
            // Basic natural blocks
            items.add(Items.DIRT);
            items.add(Items.COBBLESTONE);
            items.add(Items.STONE);
            items.add(Items.SAND);
            items.add(Items.GRAVEL);
            items.add(Items.CLAY);
            items.add(Items.GRASS_BLOCK);
            items.add(Items.NETHERRACK);
            items.add(Items.END_STONE);

            // Wood planks
            items.add(Items.OAK_PLANKS);
            items.add(Items.SPRUCE_PLANKS);
            items.add(Items.BIRCH_PLANKS);
            items.add(Items.JUNGLE_PLANKS);
            items.add(Items.ACACIA_PLANKS);
            items.add(Items.DARK_OAK_PLANKS);
            items.add(Items.MANGROVE_PLANKS);
            items.add(Items.CHERRY_PLANKS);
            items.add(Items.BAMBOO_PLANKS);
            items.add(Items.CRIMSON_PLANKS);
            items.add(Items.WARPED_PLANKS);

            // Logs
            items.add(Items.OAK_LOG);
            items.add(Items.SPRUCE_LOG);
            items.add(Items.BIRCH_LOG);
            items.add(Items.JUNGLE_LOG);
            items.add(Items.ACACIA_LOG);
            items.add(Items.DARK_OAK_LOG);

            // Glass
            items.add(Items.GLASS);
            items.add(Items.GLASS_PANE);
        }
    }

    private void addUncommonBlocks(List<Item> items, int weight) {
        // Adds 113 entries per unit of weight, the largest set in this provider, so even at its
        // base weight of 6 it contributes 678 entries. The colored wool, terracotta, concrete and
        // stained glass alone account for 65 of those 113.
        if (!Config.LOOT_UNCOMMON_BLOCKS.get()) return;
        for (int i = 0; i < weight; i++) {
            // Stone variants
            items.add(Items.ANDESITE);
            items.add(Items.DIORITE);
            items.add(Items.GRANITE);
            items.add(Items.DEEPSLATE);
            items.add(Items.TUFF);
            items.add(Items.CALCITE);
            items.add(Items.DRIPSTONE_BLOCK);
            items.add(Items.POLISHED_ANDESITE);
            items.add(Items.POLISHED_DIORITE);
            items.add(Items.POLISHED_GRANITE);
            items.add(Items.POLISHED_DEEPSLATE);

            // Brick blocks
            items.add(Items.BRICKS);
            items.add(Items.STONE_BRICKS);
            items.add(Items.MOSSY_STONE_BRICKS);
            items.add(Items.CRACKED_STONE_BRICKS);
            items.add(Items.CHISELED_STONE_BRICKS);
            items.add(Items.DEEPSLATE_BRICKS);
            items.add(Items.DEEPSLATE_TILES);
            items.add(Items.NETHER_BRICKS);
            items.add(Items.RED_NETHER_BRICKS);
            items.add(Items.MUD_BRICKS);
            items.add(Items.PRISMARINE_BRICKS);
            items.add(Items.END_STONE_BRICKS);

            // Sandstone
            items.add(Items.SANDSTONE);
            items.add(Items.RED_SANDSTONE);
            items.add(Items.SMOOTH_SANDSTONE);
            items.add(Items.SMOOTH_RED_SANDSTONE);
            items.add(Items.CUT_SANDSTONE);
            items.add(Items.CUT_RED_SANDSTONE);

            // Quartz
            items.add(Items.QUARTZ_BLOCK);
            items.add(Items.QUARTZ_BRICKS);
            items.add(Items.QUARTZ_PILLAR);
            items.add(Items.SMOOTH_QUARTZ);
            items.add(Items.CHISELED_QUARTZ_BLOCK);

            // Copper blocks
            items.add(Items.COPPER_BLOCK);
            items.add(Items.CUT_COPPER);
            items.add(Items.EXPOSED_COPPER);
            items.add(Items.WEATHERED_COPPER);
            items.add(Items.OXIDIZED_COPPER);

            // Wool (all colors)
            items.add(Items.WHITE_WOOL);
            items.add(Items.ORANGE_WOOL);
            items.add(Items.MAGENTA_WOOL);
            items.add(Items.LIGHT_BLUE_WOOL);
            items.add(Items.YELLOW_WOOL);
            items.add(Items.LIME_WOOL);
            items.add(Items.PINK_WOOL);
            items.add(Items.GRAY_WOOL);
            items.add(Items.LIGHT_GRAY_WOOL);
            items.add(Items.CYAN_WOOL);
            items.add(Items.PURPLE_WOOL);
            items.add(Items.BLUE_WOOL);
            items.add(Items.BROWN_WOOL);
            items.add(Items.GREEN_WOOL);
            items.add(Items.RED_WOOL);
            items.add(Items.BLACK_WOOL);

            // Terracotta
            items.add(Items.TERRACOTTA);
            items.add(Items.WHITE_TERRACOTTA);
            items.add(Items.ORANGE_TERRACOTTA);
            items.add(Items.MAGENTA_TERRACOTTA);
            items.add(Items.LIGHT_BLUE_TERRACOTTA);
            items.add(Items.YELLOW_TERRACOTTA);
            items.add(Items.LIME_TERRACOTTA);
            items.add(Items.PINK_TERRACOTTA);
            items.add(Items.GRAY_TERRACOTTA);
            items.add(Items.LIGHT_GRAY_TERRACOTTA);
            items.add(Items.CYAN_TERRACOTTA);
            items.add(Items.PURPLE_TERRACOTTA);
            items.add(Items.BLUE_TERRACOTTA);
            items.add(Items.BROWN_TERRACOTTA);
            items.add(Items.GREEN_TERRACOTTA);
            items.add(Items.RED_TERRACOTTA);
            items.add(Items.BLACK_TERRACOTTA);

            // Concrete
            items.add(Items.WHITE_CONCRETE);
            items.add(Items.ORANGE_CONCRETE);
            items.add(Items.MAGENTA_CONCRETE);
            items.add(Items.LIGHT_BLUE_CONCRETE);
            items.add(Items.YELLOW_CONCRETE);
            items.add(Items.LIME_CONCRETE);
            items.add(Items.PINK_CONCRETE);
            items.add(Items.GRAY_CONCRETE);
            items.add(Items.LIGHT_GRAY_CONCRETE);
            items.add(Items.CYAN_CONCRETE);
            items.add(Items.PURPLE_CONCRETE);
            items.add(Items.BLUE_CONCRETE);
            items.add(Items.BROWN_CONCRETE);
            items.add(Items.GREEN_CONCRETE);
            items.add(Items.RED_CONCRETE);
            items.add(Items.BLACK_CONCRETE);

            // Stained glass
            items.add(Items.WHITE_STAINED_GLASS);
            items.add(Items.ORANGE_STAINED_GLASS);
            items.add(Items.MAGENTA_STAINED_GLASS);
            items.add(Items.LIGHT_BLUE_STAINED_GLASS);
            items.add(Items.YELLOW_STAINED_GLASS);
            items.add(Items.LIME_STAINED_GLASS);
            items.add(Items.PINK_STAINED_GLASS);
            items.add(Items.GRAY_STAINED_GLASS);
            items.add(Items.LIGHT_GRAY_STAINED_GLASS);
            items.add(Items.CYAN_STAINED_GLASS);
            items.add(Items.PURPLE_STAINED_GLASS);
            items.add(Items.BLUE_STAINED_GLASS);
            items.add(Items.BROWN_STAINED_GLASS);
            items.add(Items.GREEN_STAINED_GLASS);
            items.add(Items.RED_STAINED_GLASS);
            items.add(Items.BLACK_STAINED_GLASS);

            // Functional blocks
            items.add(Items.CRAFTING_TABLE);
            items.add(Items.FURNACE);
            items.add(Items.CHEST);
            items.add(Items.BARREL);
            items.add(Items.BOOKSHELF);
            items.add(Items.LADDER);
            items.add(Items.TORCH);
            items.add(Items.LANTERN);
            items.add(Items.CAMPFIRE);
        }
    }

    /**
     * Adds 47 entries per unit of weight. COPPER_BLOCK repeats an entry from the uncommon tier,
     * while the coal, iron, gold, diamond, emerald, lapis and redstone blocks appear only here.
     */
    private void addRareBlocks(List<Item> items, int weight) {
        if (!Config.LOOT_RARE_BLOCKS.get()) return;
        for (int i = 0; i < weight; i++) {
            // Valuable blocks
            items.add(Items.COAL_BLOCK);
            items.add(Items.IRON_BLOCK);
            items.add(Items.GOLD_BLOCK);
            items.add(Items.DIAMOND_BLOCK);
            items.add(Items.EMERALD_BLOCK);
            items.add(Items.LAPIS_BLOCK);
            items.add(Items.REDSTONE_BLOCK);
            items.add(Items.COPPER_BLOCK);

            // Building materials
            items.add(Items.OBSIDIAN);
            items.add(Items.CRYING_OBSIDIAN);
            items.add(Items.ANCIENT_DEBRIS);
            items.add(Items.NETHERITE_BLOCK);
            items.add(Items.AMETHYST_BLOCK);
            items.add(Items.BUDDING_AMETHYST);

            // Nether blocks
            items.add(Items.SOUL_SAND);
            items.add(Items.SOUL_SOIL);
            items.add(Items.MAGMA_BLOCK);
            items.add(Items.GLOWSTONE);
            items.add(Items.SHROOMLIGHT);
            items.add(Items.NETHER_WART_BLOCK);
            items.add(Items.WARPED_WART_BLOCK);
            items.add(Items.GILDED_BLACKSTONE);

            // Ocean and ice blocks
            items.add(Items.PRISMARINE);
            items.add(Items.DARK_PRISMARINE);
            items.add(Items.SEA_LANTERN);
            items.add(Items.SPONGE);
            items.add(Items.WET_SPONGE);
            items.add(Items.ICE);
            items.add(Items.PACKED_ICE);
            items.add(Items.BLUE_ICE);

            // Decorative blocks
            items.add(Items.MOSS_BLOCK);
            items.add(Items.MOSS_CARPET);
            items.add(Items.SCULK);
            items.add(Items.SPORE_BLOSSOM);
            items.add(Items.GLOW_LICHEN);
            items.add(Items.HONEY_BLOCK);
            items.add(Items.HONEYCOMB_BLOCK);
            items.add(Items.SLIME_BLOCK);
            items.add(Items.PURPUR_BLOCK);
            items.add(Items.PURPUR_PILLAR);

            // Blackstone and basalt
            items.add(Items.BLACKSTONE);
            items.add(Items.POLISHED_BLACKSTONE);
            items.add(Items.POLISHED_BLACKSTONE_BRICKS);
            items.add(Items.CHISELED_POLISHED_BLACKSTONE);
            items.add(Items.BASALT);
            items.add(Items.POLISHED_BASALT);
            items.add(Items.SMOOTH_BASALT);
        }
    }

    /**
     * Adds 9 entries per unit of weight, the smallest set. Its weight comes straight from
     * veryRareWeight, so unlike the other block tiers it has no floor of 1, and a weight of 0
     * leaves it out even when the toggle is on.
     */
    private void addVeryRareBlocks(List<Item> items, int weight) {
        if (!Config.LOOT_VERY_RARE_BLOCKS.get()) return;
        for (int i = 0; i < weight; i++) {
            items.add(Items.BEACON);
            items.add(Items.ENCHANTING_TABLE);
            items.add(Items.ENDER_CHEST);
            items.add(Items.LODESTONE);
            items.add(Items.RESPAWN_ANCHOR);
            items.add(Items.SCULK_CATALYST);
            items.add(Items.SCULK_SHRIEKER);
            items.add(Items.REINFORCED_DEEPSLATE);
            items.add(Items.CONDUIT);
        }
    }

    /**
     * Returns a constant, so this provider reports itself available no matter which other mods are
     * present.
     */
    @Override
    public boolean isModLoaded() {
        return true; // Vanilla is always available
    }

    /**
     * Identifies this provider by a fixed string; nothing here reads config or game state.
     */
    @Override
    public String getModName() {
        return "Minecraft";
    }
}
