/*
 * Tests how gnome loot is picked: the nine category switches, luck, charged rolls and the spawn
 * egg settings. killDrops kills a gnome with a player hit, collects the item entities still in the
 * level, then clears the level so the next call starts empty. share samples 4000 rolls from a
 * generator using a random seeded with 7, so the shares the tests compare come out the same on
 * every run. Reference tables are built by calling VanillaLootProvider.addLoot while only() has
 * enabled the chosen categories, so the provider reads the flags when it is called. Config is
 * reset after each test.
 */
package com.belbeno.gnomes.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.Config;
import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LootTest {
    /**
     * These are the nine category switches that only() and the luck test set together.
     */
    private static final List<ModConfigSpec.BooleanValue> FLAGS = List.of(Config.LOOT_COMMON_ITEMS, Config.LOOT_UNCOMMON_ITEMS,
            Config.LOOT_RARE_ITEMS, Config.LOOT_VERY_RARE_ITEMS, Config.LOOT_JOKE_ITEMS, Config.LOOT_COMMON_BLOCKS,
            Config.LOOT_UNCOMMON_BLOCKS, Config.LOOT_RARE_BLOCKS, Config.LOOT_VERY_RARE_BLOCKS);
    private final ServerLevel level = TestHost.level();
    private final Player player = TestHost.player(level, 0, -5);
    private final RandomSource random = RandomSource.create(7);

    @AfterEach
    void restoreConfig() {
        TestHost.resetConfig();
    }

    /**
     * Turns each flag on only if it is listed; with no arguments, every category is off.
     */
    private static void only(ModConfigSpec.BooleanValue... on) {
        FLAGS.forEach(flag -> flag.set(List.of(on).contains(flag)));
    }

    /** The items a gnome drops when the player kills it with a hit of 6. */
    private List<Item> killDrops(EntityType<?> disguise) {
        // Teleporting is turned off so the gnome stays put and dies where its drops can be
        // collected.
        Config.TELEPORT_ON_HIT_ENABLED.set(false);
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        gnome.setPendingDisguiseEgg(disguise);
        gnome.hurt(gnome.damageSources().playerAttack(player), 6.0F);
        // Only live item entities are counted.
        List<Item> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity && !e.isRemoved())
                .map(e -> ((ItemEntity) e).getItem().getItem()).toList();
        // Everything is discarded and the level ticked, so a later call sees only its own drops.
        level.getEntities().forEach(e -> e.discard());
        level.tick();
        return drops;
    }

    private double share(boolean charged, Predicate<Item> kind) {
        GnomeLootGenerator generator = new GnomeLootGenerator();
        int hits = 0;
        for (int i = 0; i < 4000; i++) {
            hits += kind.test(generator.getRandomLootItem(player, random, charged)) ? 1 : 0;
        }
        // For example, 800 matching rolls out of 4000 give 0.2.
        return hits / 4000.0;
    }

    @Test
    void gnomeDropsComeOnlyFromEnabledCategories() {
        only(Config.LOOT_VERY_RARE_BLOCKS);
        List<Item> table = new ArrayList<>();
        new VanillaLootProvider().addLoot(table, 0, 15, 8, 3, 1);
        // With only very rare blocks on, the table holds a beacon but no coal.
        assertTrue(table.contains(Items.BEACON) && !table.contains(Items.COAL));
        // Egg drops are turned off so every drop must come from the table built above.
        Config.SPAWN_EGGS_ENABLED.set(false);
        List<Item> drops = killDrops(null);
        assertFalse(drops.isEmpty());
        assertTrue(new HashSet<>(table).containsAll(drops), drops.toString());

        only();
        // With every category off, only sticks are dropped, and the generator reports just the
        // vanilla provider's name.
        assertEquals(Set.of(Items.STICK), new HashSet<>(killDrops(null)));
        assertEquals(List.of("Minecraft"), new GnomeLootGenerator().getLoadedMods());
    }

    @Test
    void luckRaisesRareLootAndLowersJokes() {
        Set<Item> jokes = new HashSet<>();
        only(Config.LOOT_JOKE_ITEMS);
        List<Item> jokeTable = new ArrayList<>();
        new VanillaLootProvider().addLoot(jokeTable, 0, 15, 8, 3, 1);
        jokes.addAll(jokeTable);
        only(Config.LOOT_RARE_ITEMS);
        List<Item> rareTable = new ArrayList<>();
        new VanillaLootProvider().addLoot(rareTable, 0, 15, 8, 3, 1);
        Set<Item> rares = new HashSet<>(rareTable);

        // All categories are turned back on so that the joke and rare shares are measured against
        // the full pool.
        FLAGS.forEach(flag -> flag.set(true));
        double jokesUnlucky = share(false, jokes::contains);
        double raresUnlucky = share(false, rares::contains);
        player.getAttribute(Attributes.LUCK).setBaseValue(5);
        // A luck of 5 must cut the joke share to under a third and more than double the rare
        // share.
        assertTrue(share(false, jokes::contains) < jokesUnlucky / 3);
        assertTrue(share(false, rares::contains) > raresUnlucky * 2);
    }

    @Test
    void chargedRollsFavourLaterEntries() {
        only(Config.LOOT_COMMON_ITEMS, Config.LOOT_JOKE_ITEMS);
        List<Item> commons = new ArrayList<>();
        only(Config.LOOT_COMMON_ITEMS);
        new VanillaLootProvider().addLoot(commons, 0, 15, 8, 3, 1);
        only(Config.LOOT_COMMON_ITEMS, Config.LOOT_JOKE_ITEMS);
        // Any roll outside the common table counts as a joke.
        Predicate<Item> joke = item -> !commons.contains(item);
        double plain = share(false, joke);
        double charged = share(true, joke);
        assertTrue(plain > 0.1 && plain < 0.3, "plain " + plain);
        // Charged rolls must lift the joke share from 10–30% to 35–60%, as the test name says
        // charged rolls favour later entries.
        assertTrue(charged > 0.35 && charged < 0.6, "charged " + charged);
    }

    @Test
    void spawnEggsFollowTheMasterSwitchAndCategories() {
        Set<Item> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            seen.add(GnomeSpawnEggDrops.getRandomSpawnEgg(random));
        }
        assertTrue(seen.contains(Items.ZOMBIE_SPAWN_EGG) && seen.contains(Items.COW_SPAWN_EGG));
        // With the config as reset, the draws include hostile and passive eggs but no boss eggs.
        assertFalse(seen.contains(Items.WARDEN_SPAWN_EGG) || seen.contains(Items.WITHER_SPAWN_EGG));

        Config.SPAWN_EGGS_NEUTRAL.set(false);
        Config.SPAWN_EGGS_HOSTILE.set(false);
        Config.SPAWN_EGGS_BOSS.set(true);
        seen.clear();
        for (int i = 0; i < 2000; i++) {
            seen.add(GnomeSpawnEggDrops.getRandomSpawnEgg(random));
        }
        assertTrue(seen.contains(Items.WARDEN_SPAWN_EGG) && seen.contains(Items.COW_SPAWN_EGG));
        // With neutral and hostile off and boss on, the draws include the warden and cow eggs but
        // no zombie or iron golem eggs.
        assertFalse(seen.contains(Items.ZOMBIE_SPAWN_EGG) || seen.contains(Items.IRON_GOLEM_SPAWN_EGG));

        Config.SPAWN_EGGS_PASSIVE.set(false);
        // With passive eggs off, the disguise's own cow egg still drops, so the category switches
        // do not block it.
        assertTrue(killDrops(EntityType.COW).contains(Items.COW_SPAWN_EGG));
        Config.SPAWN_EGGS_ENABLED.set(false);
        // The master switch turns off both the lookup and the egg drop.
        assertNull(GnomeSpawnEggDrops.getEggForEntityType(EntityType.COW));
        assertTrue(killDrops(EntityType.COW).stream().noneMatch(item -> item.toString().contains("spawn_egg")));
    }
}
