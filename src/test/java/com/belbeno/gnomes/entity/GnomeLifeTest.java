/*
 * Tests the gnome's life cycle outside its AI: choosing and dyeing a hat, what hits, burns, warden
 * and anvil deaths and lightning do, teleporting or disguising when hit, the loot and XP from hits
 * and kills, and which state survives a save. Every test reads the level's recorded sounds,
 * particles, explosions and entities after calling methods on the gnome directly. The shared
 * Config values are set per test: a before-each hook turns teleport-on-hit off so hits land, and
 * an after-each hook puts all config back. The player is created with the test instance, and some
 * tests discard it so a player nearby plays no part.
 */
package com.belbeno.gnomes.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.Config;
import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.item.ModItems;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GnomeLifeTest {
    private final ServerLevel level = TestHost.level();
    /**
     * A new test instance is made for each test, so each one gets this survival player 3 blocks
     * from the origin in its own level.
     */
    private final Player player = TestHost.player(level, 0, 3);

    @BeforeEach
    void noTeleportUnlessATestAsks() {
        // A teleport would replace the hurt path, so the teleport tests turn it back on
        // themselves.
        Config.TELEPORT_ON_HIT_ENABLED.set(false);
    }

    @AfterEach
    void restoreConfig() {
        // Config values are static and would carry over to later tests without this reset.
        TestHost.resetConfig();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Removed entities are filtered out, so picked-up, discarded or exploded entities do not
        // count toward drops, XP or disguises.
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved()).toList();
    }

    private int xp() {
        return all(ExperienceOrb.class).stream().mapToInt(ExperienceOrb::getValue).sum();
    }

    private List<Item> drops() {
        return all(ItemEntity.class).stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void newGnomeChoosesAnOpaqueDyeHatAndSpeaksButALoadedOneKeepsItsHat() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        int hat = gnome.getHatColor();
        // The top byte must be 0xFF, meaning fully opaque, and the rest must equal one dye's
        // diffuse colour with that alpha added.
        assertEquals(0xFF000000, hat & 0xFF000000);
        assertTrue(Arrays.stream(DyeColor.values()).anyMatch(d -> (0xFF000000 | d.getTextureDiffuseColor()) == hat));
        assertEquals(1, TestHost.sounds(level, ModSounds.GNOME_AMBIENT.get()));

        // HatColor is loaded before the entity is added, and the test expects the loaded colour to
        // be kept and no second spawn sound to play.
        GnomeEntity loaded = ModEntities.GNOME.get().create(level);
        CompoundTag tag = new CompoundTag();
        tag.putInt("HatColor", 0xFF123456);
        loaded.load(tag);
        TestHost.add(level, loaded, 2, 0);
        assertEquals(0xFF123456, loaded.getHatColor());
        assertEquals(1, TestHost.sounds(level, ModSounds.GNOME_AMBIENT.get()));
    }

    @Test
    void mostNewGnomesWearRed() {
        long red = 0;
        for (int i = 0; i < 400; i++) {
            red += TestHost.gnome(level, 0, 0).getHatColor() == (0xFF000000 | DyeColor.RED.getTextureDiffuseColor()) ? 1 : 0;
        }
        // With 400 gnomes, the test accepts 291 to 359 red hats, about 73 to 90 percent.
        assertTrue(red > 290 && red < 360, "red hats: " + red);
    }

    @Test
    void dyeRecoloursTheHatAndIsUsedUpOutsideCreative() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        ItemStack dye = new ItemStack(Items.BLUE_DYE, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, dye);
        // Any result other than PASS means the dye was used; the stack of 2 drops to 1, the dye
        // sound plays once and happy-villager particles appear.
        assertNotEquals(InteractionResult.PASS, gnome.interact(player, InteractionHand.MAIN_HAND));
        assertEquals(0xFF000000 | DyeColor.BLUE.getTextureDiffuseColor(), gnome.getHatColor());
        assertEquals(1, dye.getCount());
        assertEquals(1, TestHost.sounds(level, SoundEvents.DYE_USE));
        assertTrue(level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.HAPPY_VILLAGER));

        // In creative the dye still applies but the count stays at 1; a stick gives PASS because
        // only dye is used.
        player.setGameMode(GameType.CREATIVE);
        gnome.interact(player, InteractionHand.MAIN_HAND);
        assertEquals(1, dye.getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        assertEquals(InteractionResult.PASS, gnome.interact(player, InteractionHand.MAIN_HAND));
    }

    @Test
    void playerHitHurtsDropsLootAndXpAndPanics() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        // A hit while punching stops the punch; the hit also sets a 200-tick panic and a 60-tick
        // speed boost.
        gnome.setPunching(true);
        assertTrue(gnome.hurt(gnome.damageSources().playerAttack(player), 2.0F));
        // Health goes from 6 to 4 on a 2-damage hit, and each player hit drops 1 to 3 items and 3
        // XP.
        assertEquals(4.0F, gnome.getHealth());
        assertEquals(1, TestHost.sounds(level, SoundEvents.DECORATED_POT_HIT));
        assertEquals(1, level.sounds.stream().filter(s -> s.sound().location().getPath().startsWith("gnome_chime_")).count());
        assertEquals(1.0F, gnome.getHitAnimationProgress(0));
        assertTrue(drops().size() >= 1 && drops().size() <= 3, drops().toString());
        assertEquals(3, xp());
        assertTrue(level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.POOF));
        assertEquals(200, gnome.getPanicTimer());
        assertEquals(60, gnome.getSpeedBoostTimer());
        assertFalse(gnome.isPunching());

        GnomeEntity burnt = TestHost.gnome(level, 4, 0);
        // Fire damage with no attacker still starts the 200-tick panic and the flight.
        burnt.hurt(burnt.damageSources().onFire(), 1.0F);
        assertEquals(200, burnt.getPanicTimer());
        assertTrue(burnt.isFleeing());
    }

    @Test
    void hitLootStopsAtSixBaseDropsPerLife() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        gnome.setHealth(6.0F);
        // Luck of −100 fixes each hit's loot at its lowest roll, 3 items, so the per-life cap of 6
        // shows up as 3, then 6, then still 6.
        player.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.LUCK).setBaseValue(-100);
        gnome.hurt(gnome.damageSources().playerAttack(player), 5.0F);
        assertEquals(3, drops().size());
        // Healing between hits keeps the gnome alive, so every hit lands on the same life and the
        // drop cap is not reset.
        gnome.heal(6.0F);
        gnome.hurt(gnome.damageSources().playerAttack(player), 5.0F);
        assertEquals(6, drops().size());
        gnome.heal(6.0F);
        gnome.hurt(gnome.damageSources().playerAttack(player), 5.0F);
        assertEquals(6, drops().size());
    }

    /**
     * A true result from hurt means the hit landed, so the loop tries up to 50 fresh gnomes until
     * one hit returns false, which marks a teleport; if none does, the helper fails the test.
     */
    private GnomeEntity teleportedGnome() {
        Config.TELEPORT_ON_HIT_ENABLED.set(true);
        Config.TELEPORT_CHANCE.set(1);
        for (int attempt = 0; attempt < 50; attempt++) {
            GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
            if (!gnome.hurt(gnome.damageSources().playerAttack(player), 2.0F)) {
                return gnome;
            }
        }
        throw new AssertionError("no gnome ever teleported");
    }

    @Test
    void survivalHitTeleportsTheGnomeAwayUnhurt() {
        // With this chance value the teleported gnome stays itself: it keeps full health and ends
        // 8 to 16 blocks away, on y 64, with teleport sounds and a flash.
        Config.TELEPORT_DISGUISE_CHANCE.set(Integer.MAX_VALUE);
        GnomeEntity gnome = teleportedGnome();
        assertEquals(6.0F, gnome.getHealth());
        double distance = Math.sqrt(Math.pow(gnome.getX() - 0.5, 2) + Math.pow(gnome.getZ() - 0.5, 2));
        assertTrue(distance >= 8 && distance <= 16, "distance " + distance);
        assertEquals(64, gnome.getY());
        assertTrue(TestHost.sounds(level, SoundEvents.ENDERMAN_TELEPORT) >= 1 && TestHost.sounds(level, SoundEvents.CHICKEN_EGG) >= 1);
        assertTrue(level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.FLASH));
        assertTrue(gnome.isFleeing());
        assertFalse(gnome.isSleeping());
    }

    @Test
    void teleportMayLeaveADisguisedPassiveMob() {
        // With the chance set to 1, the gnome is removed and a mob marked IsDisguisedGnome is left
        // in its place, carrying the gnome's full health fraction (1.0) and hat colour.
        Config.TELEPORT_DISGUISE_CHANCE.set(1);
        GnomeEntity gnome = teleportedGnome();
        assertTrue(gnome.isRemoved());
        LivingEntity disguise = all(LivingEntity.class).stream()
                .filter(e -> e.getPersistentData().getBoolean("IsDisguisedGnome")).findFirst().orElseThrow();
        CompoundTag tag = disguise.getPersistentData();
        assertEquals(1.0F, tag.getFloat("GnomeHealthPercentage"));
        assertEquals(gnome.getHatColor(), tag.getInt("GnomeHatColor"));
        assertEquals(disguise.getMaxHealth(), disguise.getHealth());
    }

    @Test
    void hitsThatCannotTeleportLand() {
        Config.TELEPORT_ON_HIT_ENABLED.set(true);
        Config.TELEPORT_CHANCE.set(1);
        // Hits from a creative player land even with teleport on, so 1 damage takes health from 6
        // to 5.
        player.setGameMode(GameType.CREATIVE);
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        assertTrue(gnome.hurt(gnome.damageSources().playerAttack(player), 1.0F));
        assertEquals(5.0F, gnome.getHealth());

        // In the new level the only placed block is the stone under the gnome, and the test
        // expects the survival hit to land there instead of teleporting.
        Level island = TestHost.HOST.newLevel();
        island.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        Player survivor = TestHost.player(island, 0, 3);
        GnomeEntity stranded = TestHost.gnome(island, 0.5, 0.5);
        assertTrue(stranded.hurt(stranded.damageSources().playerAttack(survivor), 1.0F));
        assertEquals(5.0F, stranded.getHealth());
    }

    @Test
    void playerKillDropsLootOneEggXpAndBlastsTheSurroundings() {
        GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
        // Setting the live-drop count to 6 uses up the hit-loot cap before the killing blow.
        gnome.setItemsDroppedWhileAlive(6);
        LivingEntity cow = TestHost.add(level, EntityType.COW.create(level), 3.5, 0.5);
        BlockPos tnt = new BlockPos(5, 64, 0);
        level.setBlock(tnt, Blocks.TNT.defaultBlockState(), 3);
        // The 6-damage hit kills outright: one spawn egg, 3 to 6 items in all, XP between 19 and
        // 24, a power-4 TNT-style blast that pushes the cow at 3 blocks out and up and clears the
        // TNT 5 blocks away, and no fireworks.
        gnome.hurt(gnome.damageSources().playerAttack(player), 6.0F);

        assertTrue(gnome.isRemoved());
        List<Item> drops = drops();
        assertEquals(1, drops.stream().filter(i -> i.toString().contains("spawn_egg")).count());
        assertTrue(drops.size() >= 3 && drops.size() <= 6, drops.toString());
        assertTrue(xp() >= 9 + 10 && xp() <= 9 + 15, "xp " + xp());
        assertTrue(cow.getDeltaMovement().x > 0 && cow.getDeltaMovement().y > 0);
        assertTrue(level.getBlockState(tnt).isAir());
        assertTrue(level.explosions.stream().anyMatch(e -> e.power() == 4.0F && e.interaction() == Level.ExplosionInteraction.TNT));
        assertEquals(1, TestHost.sounds(level, ModSounds.GNOME_DEATH.get()));
        assertEquals(1, TestHost.sounds(level, SoundEvents.DECORATED_POT_SHATTER));
        assertTrue(all(FireworkRocketEntity.class).isEmpty());
    }

    @Test
    void chargedGnomeDiesWithFireworksAndAHarmlessBlast() {
        GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
        gnome.setItemsDroppedWhileAlive(6);
        // A charged gnome's death adds 4 fireworks, and its power-6 explosion uses interaction
        // NONE, so the test expects the same kill to leave 5 to 11 drops.
        gnome.setCharged(true);
        gnome.hurt(gnome.damageSources().playerAttack(player), 6.0F);
        assertEquals(4, all(FireworkRocketEntity.class).size());
        assertTrue(level.explosions.stream().anyMatch(e -> e.power() == 6.0F && e.interaction() == Level.ExplosionInteraction.NONE));
        assertTrue(drops().size() >= 5 && drops().size() <= 11, drops().toString());
    }

    @Test
    void eggDropsOncePerLife() {
        GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
        gnome.setItemsDroppedWhileAlive(6);
        // The saved egg flag blocks the egg that a player kill would otherwise drop.
        gnome.setHasDroppedSpawnEgg(true);
        gnome.hurt(gnome.damageSources().playerAttack(player), 6.0F);
        assertTrue(drops().stream().noneMatch(i -> i.toString().contains("spawn_egg")));
    }

    @Test
    void wardenKillDropsAGnomeHead() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        var warden = TestHost.add(level, EntityType.WARDEN.create(level), 3, 0);
        // A warden's kill drops only the gnome head, with no normal loot or egg.
        gnome.hurt(gnome.damageSources().mobAttack(warden), 10.0F);
        assertEquals(List.of(ModItems.GNOME_HEAD.get()), drops());
    }

    @Test
    void fallingAnvilKillsTheGnomeForOneDisc() {
        // The player is removed so the anvil, not a player attack, is what kills the gnome; the
        // anvil falls from y 70 and lands within 40 ticks.
        player.discard();
        GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
        gnome.goalSelector.removeAllGoals(goal -> true);
        FallingBlockEntity anvil = FallingBlockEntity.fall(level, new BlockPos(0, 70, 0), Blocks.CHIPPED_ANVIL.defaultBlockState());
        TestHost.tick(level, 40);
        assertTrue(gnome.isRemoved());
        assertEquals(List.of(ModItems.GNOME_DISC.get()), drops());

        GnomeEntity second = TestHost.gnome(level, 4, 4);
        // Two 1-damage falling-block hits leave the second gnome alive but add one more item, so
        // there are 2 in all with the first disc.
        second.hurt(second.damageSources().fallingBlock(anvil), 1.0F);
        second.hurt(second.damageSources().fallingBlock(anvil), 1.0F);
        assertEquals(2, drops().size());
    }

    @Test
    void lightningChargesTheGnome() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        TestHost.add(level, EntityType.LIGHTNING_BOLT.create(level), 0, 0);
        level.tick();
        assertTrue(gnome.isCharged());
        assertEquals(1, TestHost.sounds(level, SoundEvents.LIGHTNING_BOLT_THUNDER));

        // A client-side level shows that a charged gnome gives off 3 electric sparks in one tick.
        Level client = new Level(true);
        GnomeEntity seen = TestHost.add(client, ModEntities.GNOME.get().create(client), 0, 0);
        seen.setCharged(true);
        client.tick();
        assertEquals(3, client.particles.stream().filter(p -> p.options() == ParticleTypes.ELECTRIC_SPARK).count());
    }

    @Test
    void saveKeepsLastingStateAndDropsTransientState() {
        // Hat colour, sleeping and charged survive the save round trip; fleeing, dancing, eating,
        // the held item and the panic timer come back reset.
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        gnome.setHatColor(0xFF010203);
        gnome.setSleeping(true);
        gnome.setCharged(true);
        gnome.setItemsDroppedWhileAlive(4);
        gnome.setHasDroppedSpawnEgg(true);
        gnome.setRevealCooldown(30);
        gnome.setFleeing(true);
        gnome.setDancing(true);
        gnome.setEating(true);
        gnome.setHeldItem(new ItemStack(Items.POTION));
        gnome.setPanicTimer(50);
        CompoundTag tag = gnome.saveWithoutId(new CompoundTag());

        GnomeEntity loaded = ModEntities.GNOME.get().create(level);
        loaded.load(tag);
        assertEquals(0xFF010203, loaded.getHatColor());
        assertTrue(loaded.isSleeping() && loaded.isCharged());
        assertFalse(loaded.isFleeing() || loaded.isDancing() || loaded.isEating());
        assertTrue(loaded.getHeldItem().isEmpty());
        assertEquals(0, loaded.getPanicTimer());
    }

    @Test
    void soundsAndSmallRules() {
        player.discard();
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        gnome.goalSelector.removeAllGoals(goal -> true);
        level.sounds.clear();
        // Just after spawning, this call plays no ambient sound; after 100 ticks, 400 calls give
        // between 61 and 139 sounds, roughly one in four.
        gnome.playAmbientSound();
        assertEquals(0, TestHost.sounds(level, ModSounds.GNOME_AMBIENT.get()));
        TestHost.tick(level, 100);
        level.sounds.clear();
        for (int i = 0; i < 400; i++) {
            gnome.playAmbientSound();
        }
        long ambient = TestHost.sounds(level, ModSounds.GNOME_AMBIENT.get());
        assertTrue(ambient > 60 && ambient < 140, "ambient " + ambient);
        // A hiding gnome is silent for all 100 calls and counts as immobile until it stops hiding.
        gnome.setHiding(true);
        level.sounds.clear();
        for (int i = 0; i < 100; i++) {
            gnome.playAmbientSound();
        }
        assertEquals(0, TestHost.sounds(level, ModSounds.GNOME_AMBIENT.get()));
        assertTrue(gnome.isImmobile());
        gnome.setHiding(false);
        assertFalse(gnome.isImmobile());

        gnome.hurt(gnome.damageSources().generic(), 1.0F);
        assertEquals(1, TestHost.sounds(level, ModSounds.GNOME_HURT.get()));
        gnome.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 100));
        assertTrue(gnome.isInvisible());
        // The leash attaches at 0.3 of the eye height and slightly behind the centre, −0.1 of the
        // box width.
        assertEquals(gnome.getEyeHeight() * 0.3F, gnome.getLeashOffset().y, 1e-6);
        assertEquals(gnome.getBbWidth() * -0.1F, gnome.getLeashOffset().z, 1e-6);
    }
}
