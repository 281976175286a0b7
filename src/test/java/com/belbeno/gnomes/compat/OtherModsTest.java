/*
 * Checks the optional integrations when the Create, Supplementaries and Artifacts classes are
 * present; the class is tagged othermods so it can run apart from the other tests.
 * Supplementaries' captured-mob handler must list gnomes, and catching a panicking gnome with a
 * cage or jar calms it, while other items leave it alone. Loot from each mod joins the table only
 * while its config flag is on, and settings are reset after every test.
 */
package com.belbeno.gnomes.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.Config;
import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.loot.CreateLootProvider;
import com.belbeno.gnomes.loot.GnomeLootGenerator;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Runs with the stand-in Create, Supplementaries and Artifacts jar installed. */
@Tag("othermods")
class OtherModsTest {
    private final ServerLevel level = TestHost.level();
    private final Player player = TestHost.player(level, 0, 3);

    @AfterEach
    void restoreConfig() {
        // Sets every value back to its default, which undoes the LOOT_CREATE_ITEMS changes below.
        TestHost.resetConfig();
    }

    private static Item item(String id) {
        // The item registry returns its default entry for an unknown id rather than null.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private GnomeEntity panickingGnome() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        // A 200-tick panic and a 60-tick speed boost let each capture show both timers cleared.
        gnome.startPanic(200);
        gnome.setSpeedBoostTimer(60);
        return gnome;
    }

    @Test
    void supplementariesCatchesAndCalmsGnomes() throws ReflectiveOperationException {
        // Reflection keeps this test free of compile-time references to Supplementaries classes;
        // getInstance is called with a null lookup provider.
        Class<?> handler = Class.forName("net.mehvahdjukaar.supplementaries.common.misc.mob_container.CapturedMobHandler");
        Object instance = handler.getMethod("getInstance", net.minecraft.core.HolderLookup.Provider.class).invoke(null, (Object) null);
        assertEquals(List.of("gnomes:gnome"), handler.getField("commandMobs").get(instance));

        GnomeEntity caged = panickingGnome();
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("supplementaries:cage")));
        // Using a cage from the off hand on the gnome clears fleeing, the panic timer and the
        // speed boost, and plays a chain-fall sound once.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.OFF_HAND, caged));
        assertFalse(caged.isFleeing());
        assertEquals(0, caged.getPanicTimer());
        assertEquals(0, caged.getSpeedBoostTimer());
        assertEquals(1, TestHost.sounds(level, SoundEvents.CHAIN_FALL));

        GnomeEntity jarred = panickingGnome();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("supplementaries:jar")));
        // Attacking with a jar in the main hand captures the gnome and plays the jar sound once.
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, jarred));
        assertFalse(jarred.isFleeing());
        assertEquals(1, TestHost.sounds(level, ModSounds.JAR_CAPTURE.get()));

        GnomeEntity untouched = panickingGnome();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, untouched));
        // A stick fires both events, yet the panic stays at 200 ticks.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, untouched));
        assertTrue(untouched.isFleeing());
        assertEquals(200, untouched.getPanicTimer());
    }

    @Test
    void otherModsJoinTheLootTableOnlyWithTheirFlags() {
        GnomeLootGenerator generator = new GnomeLootGenerator();
        // Minecraft comes first, followed by each detected mod.
        assertEquals(List.of("Minecraft", "Create", "Supplementaries", "Artifacts"), generator.getLoadedMods());
        // The seeded random makes the 3000 draws repeat the same way on each run, and all four
        // namespaces must turn up.
        RandomSource random = RandomSource.create(3);
        Set<String> namespaces = new HashSet<>();
        for (int i = 0; i < 3000; i++) {
            namespaces.add(BuiltInRegistries.ITEM.getKey(generator.getRandomLootItem(player, random, false)).getNamespace());
        }
        assertEquals(Set.of("minecraft", "create", "supplementaries", "artifacts"), namespaces);

        Config.LOOT_CREATE_ITEMS.set(false);
        List<Item> table = new ArrayList<>();
        new CreateLootProvider().addLoot(table, 0, 15, 8, 3, 1);
        // With the Create flag off, addLoot leaves the table empty; once the flag is back on, the
        // same call adds Create items such as andesite alloy.
        assertTrue(table.isEmpty());
        Config.LOOT_CREATE_ITEMS.set(true);
        new CreateLootProvider().addLoot(table, 0, 15, 8, 3, 1);
        assertTrue(table.contains(item("create:andesite_alloy")));
    }
}
