/*
 * Picks spawn-egg items for gnome loot from fixed vanilla egg lists, with config switches deciding
 * which lists are used. getRandomSpawnEgg builds a fresh list on each call by appending the egg
 * group of every enabled category in a fixed order. It then draws one entry uniformly by index, so
 * an egg listed in two enabled groups is twice as likely to be drawn. getEggForEntityType instead
 * maps a handful of entity types straight to their egg and checks only the master switch. Both
 * methods return null when nothing applies, and no state is kept between calls.
 */
package com.belbeno.gnomes.loot;

import com.belbeno.gnomes.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Handles spawn egg drops for gnomes.
 */
public class GnomeSpawnEggDrops {

    /**
     * Get a random spawn egg based on enabled config settings.
     *
     * @param random Random source
     * @return Random spawn egg item, or null if none enabled
     */
    public static Item getRandomSpawnEgg(RandomSource random) {
        // The master switch is read first, so with it off no category flag matters and no list is
        // built.
        if (!Config.SPAWN_EGGS_ENABLED.get()) {
            return null;
        }

        // The list is rebuilt and the flags are read through get() on every call, so no list
        // carries over from one drop to the next.
        List<Item> availableEggs = new ArrayList<>();

        // Add eggs based on enabled categories
        if (Config.SPAWN_EGGS_PASSIVE.get()) {
            addPassiveEggs(availableEggs);
        }
        // Polar bear, panda, llama, trader llama and dolphin are in both the passive and the
        // neutral group, so with both flags on each of them fills two slots. Example: with all
        // four categories on the list holds 38 + 10 + 33 + 2 = 83 entries, so a polar bear egg is
        // drawn with chance 2/83 and a pig egg with 1/83.
        if (Config.SPAWN_EGGS_NEUTRAL.get()) {
            addNeutralEggs(availableEggs);
        }
        if (Config.SPAWN_EGGS_HOSTILE.get()) {
            addHostileEggs(availableEggs);
        }
        if (Config.SPAWN_EGGS_BOSS.get()) {
            addBossEggs(availableEggs);
        }

        // Reached when the master switch is on but every category flag is off; the check also
        // keeps the bound passed to nextInt positive.
        if (availableEggs.isEmpty()) {
            return null;
        }

        // nextInt(size) yields an index from 0 to size - 1 with equal chance, so the only
        // weighting comes from how many times an egg was added.
        return availableEggs.get(random.nextInt(availableEggs.size()));
    }

    /**
     * Get a spawn egg for a specific entity type (if enabled).
     *
     * @param entityType Entity type
     * @return Spawn egg item, or null if not available/enabled
     */
    public static Item getEggForEntityType(net.minecraft.world.entity.EntityType<?> entityType) {
        // Only the master switch is consulted here, not the category flags, so for example a wolf
        // egg is still returned with SPAWN_EGGS_NEUTRAL turned off.
        if (!Config.SPAWN_EGGS_ENABLED.get()) {
            return null;
        }

        // Common passive mobs
        if (entityType == net.minecraft.world.entity.EntityType.PIG) {
            // Types are compared by reference against the registered EntityType constants; eleven
            // types are mapped, each to its own vanilla egg.
            return Items.PIG_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.COW) {
            return Items.COW_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.SHEEP) {
            return Items.SHEEP_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.CHICKEN) {
            return Items.CHICKEN_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.RABBIT) {
            return Items.RABBIT_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.WOLF) {
            return Items.WOLF_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.PARROT) {
            return Items.PARROT_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.BAT) {
            return Items.BAT_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.FROG) {
            return Items.FROG_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.ARMADILLO) {
            return Items.ARMADILLO_SPAWN_EGG;
        }
        if (entityType == net.minecraft.world.entity.EntityType.TURTLE) {
            return Items.TURTLE_SPAWN_EGG;
        }

        // Any type not matched above yields null, including every hostile and boss mob, and so
        // does a null argument, since it equals none of the constants.
        return null;
    }

    /**
     * Add passive mob spawn eggs to the list.
     */
    private static void addPassiveEggs(List<Item> eggs) {
        // Appends 38 eggs; their order has no effect on the odds because the draw picks uniformly
        // by index.
        eggs.add(Items.ALLAY_SPAWN_EGG);
        eggs.add(Items.ARMADILLO_SPAWN_EGG);
        eggs.add(Items.AXOLOTL_SPAWN_EGG);
        eggs.add(Items.BAT_SPAWN_EGG);
        eggs.add(Items.BEE_SPAWN_EGG);
        eggs.add(Items.CAMEL_SPAWN_EGG);
        eggs.add(Items.CAT_SPAWN_EGG);
        eggs.add(Items.CHICKEN_SPAWN_EGG);
        eggs.add(Items.COD_SPAWN_EGG);
        eggs.add(Items.COW_SPAWN_EGG);
        eggs.add(Items.DOLPHIN_SPAWN_EGG);
        eggs.add(Items.DONKEY_SPAWN_EGG);
        eggs.add(Items.FOX_SPAWN_EGG);
        eggs.add(Items.FROG_SPAWN_EGG);
        eggs.add(Items.GLOW_SQUID_SPAWN_EGG);
        eggs.add(Items.GOAT_SPAWN_EGG);
        eggs.add(Items.HORSE_SPAWN_EGG);
        eggs.add(Items.LLAMA_SPAWN_EGG);
        eggs.add(Items.MOOSHROOM_SPAWN_EGG);
        eggs.add(Items.MULE_SPAWN_EGG);
        eggs.add(Items.OCELOT_SPAWN_EGG);
        eggs.add(Items.PANDA_SPAWN_EGG);
        eggs.add(Items.PARROT_SPAWN_EGG);
        eggs.add(Items.PIG_SPAWN_EGG);
        eggs.add(Items.POLAR_BEAR_SPAWN_EGG);
        eggs.add(Items.PUFFERFISH_SPAWN_EGG);
        eggs.add(Items.RABBIT_SPAWN_EGG);
        eggs.add(Items.SALMON_SPAWN_EGG);
        eggs.add(Items.SHEEP_SPAWN_EGG);
        eggs.add(Items.SNIFFER_SPAWN_EGG);
        eggs.add(Items.SQUID_SPAWN_EGG);
        eggs.add(Items.STRIDER_SPAWN_EGG);
        eggs.add(Items.TADPOLE_SPAWN_EGG);
        eggs.add(Items.TRADER_LLAMA_SPAWN_EGG);
        eggs.add(Items.TROPICAL_FISH_SPAWN_EGG);
        eggs.add(Items.TURTLE_SPAWN_EGG);
        eggs.add(Items.VILLAGER_SPAWN_EGG);
        eggs.add(Items.WANDERING_TRADER_SPAWN_EGG);
    }

    /**
     * Five of these ten eggs are also in the passive group, which doubles their share whenever
     * both groups are enabled.
     */
    private static void addNeutralEggs(List<Item> eggs) {
        eggs.add(Items.IRON_GOLEM_SPAWN_EGG);
        eggs.add(Items.SNOW_GOLEM_SPAWN_EGG);
        eggs.add(Items.WOLF_SPAWN_EGG);
        eggs.add(Items.POLAR_BEAR_SPAWN_EGG);
        eggs.add(Items.PANDA_SPAWN_EGG);
        eggs.add(Items.LLAMA_SPAWN_EGG);
        eggs.add(Items.TRADER_LLAMA_SPAWN_EGG);
        eggs.add(Items.DOLPHIN_SPAWN_EGG);
        eggs.add(Items.PIGLIN_SPAWN_EGG);
        eggs.add(Items.ZOMBIFIED_PIGLIN_SPAWN_EGG);
    }

    private static void addHostileEggs(List<Item> eggs) {
        eggs.add(Items.BLAZE_SPAWN_EGG);
        eggs.add(Items.BOGGED_SPAWN_EGG);
        eggs.add(Items.BREEZE_SPAWN_EGG);
        eggs.add(Items.CAVE_SPIDER_SPAWN_EGG);
        eggs.add(Items.CREEPER_SPAWN_EGG);
        eggs.add(Items.DROWNED_SPAWN_EGG);
        eggs.add(Items.ELDER_GUARDIAN_SPAWN_EGG);
        eggs.add(Items.ENDERMAN_SPAWN_EGG);
        eggs.add(Items.ENDERMITE_SPAWN_EGG);
        eggs.add(Items.EVOKER_SPAWN_EGG);
        eggs.add(Items.GHAST_SPAWN_EGG);
        eggs.add(Items.GUARDIAN_SPAWN_EGG);
        eggs.add(Items.HOGLIN_SPAWN_EGG);
        eggs.add(Items.HUSK_SPAWN_EGG);
        eggs.add(Items.MAGMA_CUBE_SPAWN_EGG);
        eggs.add(Items.PHANTOM_SPAWN_EGG);
        eggs.add(Items.PIGLIN_BRUTE_SPAWN_EGG);
        eggs.add(Items.PILLAGER_SPAWN_EGG);
        eggs.add(Items.RAVAGER_SPAWN_EGG);
        eggs.add(Items.SHULKER_SPAWN_EGG);
        eggs.add(Items.SILVERFISH_SPAWN_EGG);
        eggs.add(Items.SKELETON_SPAWN_EGG);
        eggs.add(Items.SLIME_SPAWN_EGG);
        eggs.add(Items.SPIDER_SPAWN_EGG);
        eggs.add(Items.STRAY_SPAWN_EGG);
        eggs.add(Items.VEX_SPAWN_EGG);
        eggs.add(Items.VINDICATOR_SPAWN_EGG);
        eggs.add(Items.WITCH_SPAWN_EGG);
        eggs.add(Items.WITHER_SKELETON_SPAWN_EGG);
        eggs.add(Items.ZOGLIN_SPAWN_EGG);
        eggs.add(Items.ZOMBIE_SPAWN_EGG);
        eggs.add(Items.ZOMBIE_HORSE_SPAWN_EGG);
        eggs.add(Items.ZOMBIE_VILLAGER_SPAWN_EGG);
    }

    /**
     * With only this category enabled the list holds just these two eggs, so each draw is an even
     * split between warden and wither.
     */
    private static void addBossEggs(List<Item> eggs) {
        eggs.add(Items.WARDEN_SPAWN_EGG);
        eggs.add(Items.WITHER_SPAWN_EGG);
    }
}
