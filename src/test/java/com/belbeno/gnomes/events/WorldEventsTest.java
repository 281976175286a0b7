/*
 * Tests the mod's world event handlers in a TestHost server level with one player: block breaks,
 * mobs joining, damage, item use on mobs and note block plays. breakBlock and use copy the game's
 * order, posting the NeoForge event first and running the vanilla action only if no handler
 * cancels it. After each action, gnomes() and drops() scan the level's entities to check the
 * result. disguised() writes the persistent tags the handlers read straight onto a mob, so the
 * reveal tests do not depend on the luck roll. Tests that change Config restore it in a finally
 * block.
 */
package com.belbeno.gnomes.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.Config;
import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.block.ModBlocks;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NoteBlock;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class WorldEventsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with its own level and
     * player.
     */
    private final ServerLevel level = TestHost.level();
    /**
     * Placed so that a mob added at (0.5, 0.5) counts as away from players and one at (0.5, 3.5)
     * as near, as the tagging tests below expect.
     */
    private final Player player = TestHost.player(level, 0.5, 7.5);

    /**
     * Tests treat get(0) and get(1) as the first and second gnome spawned, so they rely on
     * getEntities keeping insertion order.
     */
    private List<GnomeEntity> gnomes() {
        return level.getEntities().stream().filter(GnomeEntity.class::isInstance).map(GnomeEntity.class::cast).toList();
    }

    /**
     * Keeps only each stack's item type, so stack counts are never checked.
     */
    private List<Item> drops() {
        return level.getEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    /**
     * Set high enough that the luck-based spawn and tagging rolls succeed in the tests that call
     * this.
     */
    private void lucky() {
        player.getAttribute(Attributes.LUCK).setBaseValue(10000);
    }

    private void breakBlock(BlockPos pos) {
        // The event is posted while the block still stands, so the handler sees the block and its
        // neighbours as they were before the break.
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled()) {
            level.removeBlock(pos, false);
        }
    }

    /**
     * Returns the posted event so tests can check isCanceled and the cancellation result.
     */
    private PlayerInteractEvent.EntityInteract use(Item item, Mob target) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
        if (!event.isCanceled()) {
            target.interact(player, InteractionHand.MAIN_HAND);
        }
        return event;
    }

    /**
     * The tags are written after the mob has joined the level, so they take effect regardless of
     * the join-time roll.
     */
    private Mob disguised(EntityType<? extends Mob> type, double x, float healthFraction) {
        Mob mob = TestHost.add(level, type.create(level), x, 0.5);
        CompoundTag tag = mob.getPersistentData();
        tag.putBoolean("IsDisguisedGnome", true);
        tag.putFloat("GnomeHealthPercentage", healthFraction);
        return mob;
    }

    private void pair(Block block, BlockPos pos) {
        // Flag 3 updates neighbours and sends the change to clients, as placing a block in the
        // game would.
        level.setBlock(pos, block.defaultBlockState(), 3);
        level.setBlock(pos.above(), block.defaultBlockState(), 3);
    }

    @Test
    void breakingAListedBlockBesideItsTwinSpawnsAGnomeThatPanicsUnlessThePlayerIsCreative() {
        lucky();
        pair(Blocks.HAY_BLOCK, new BlockPos(0, 64, 0));
        breakBlock(new BlockPos(0, 64, 0));
        // The gnome appears at the broken block's centre, 0.1 above its floor (64 to 64.1),
        // panicking for 200 ticks.
        GnomeEntity gnome = gnomes().get(0);
        assertEquals(0.5, gnome.getX());
        assertEquals(64.1, gnome.getY(), 1e-9);
        assertEquals(0.5, gnome.getZ());
        assertEquals(200, gnome.getPanicTimer());

        player.setGameMode(GameType.CREATIVE);
        pair(Blocks.BOOKSHELF, new BlockPos(4, 64, 4));
        breakBlock(new BlockPos(4, 64, 4));
        assertEquals(2, gnomes().size());
        // In creative mode a gnome still spawns, but with a panic timer of 0; the first gnome is
        // still present, so this one is index 1.
        assertEquals(0, gnomes().get(1).getPanicTimer());
    }

    @Test
    void onlyListedBlocksWithTheSameBlockWithinTwoCanSpawn() {
        lucky();
        BlockPos hay = new BlockPos(0, 64, 0);
        level.setBlock(hay, Blocks.HAY_BLOCK.defaultBlockState(), 3);
        // A diamond block beside the hay and more hay three blocks away do not count as its twin:
        // the neighbour must be the same block and within two.
        level.setBlock(hay.offset(1, 0, 0), Blocks.DIAMOND_BLOCK.defaultBlockState(), 3);
        level.setBlock(hay.offset(-3, 0, 0), Blocks.HAY_BLOCK.defaultBlockState(), 3);
        breakBlock(hay);
        breakBlock(new BlockPos(0, 63, 0));
        assertTrue(gnomes().isEmpty());
    }

    @Test
    void listedMobJoiningAwayFromPlayersIsTaggedByLuckButNotWhenLoadedAgain() {
        lucky();
        LivingEntity cow = TestHost.add(level, EntityType.COW.create(level), 0.5, 0.5);
        assertTrue(cow.getPersistentData().getBoolean("IsDisguisedGnome"));
        LivingEntity loaded = EntityType.COW.create(level);
        loaded.moveTo(4.5, 64, 0.5, 0, 0);
        // The true argument takes the entity through the loaded-from-storage path, which the test
        // expects to be left untagged.
        level.addEntity(loaded, true);
        assertFalse(loaded.getPersistentData().getBoolean("IsDisguisedGnome"));
    }

    @Test
    void mobsNearAPlayerOrOffTheListAreNeverTagged() {
        lucky();
        LivingEntity near = TestHost.add(level, EntityType.COW.create(level), 0.5, 3.5);
        // A turtle is off the tagging list, although a tagged turtle can still be revealed by
        // seagrass in the item test below.
        LivingEntity unlisted = TestHost.add(level, EntityType.TURTLE.create(level), 0.5, 0.5);
        assertFalse(near.getPersistentData().getBoolean("IsDisguisedGnome"));
        assertFalse(unlisted.getPersistentData().getBoolean("IsDisguisedGnome"));
    }

    @Test
    void playerHitRevealsAGnomeThatTakesTheHitAndALethalOneDropsTheMobsEgg() {
        // Teleporting is turned off so the revealed gnome stays where the test can inspect it.
        Config.TELEPORT_ON_HIT_ENABLED.set(false);
        try {
            LivingEntity cow = disguised(EntityType.COW, 0.5, 1.0F);
            cow.getPersistentData().putInt("GnomeHatColor", 0xFF123456);
            cow.getPersistentData().putInt("ItemsDroppedWhileAlive", 6);
            cow.hurt(cow.damageSources().playerAttack(player), 2.0F);
            // The disguise absorbs the hit: the cow keeps full health and is removed, and the
            // gnome takes the 2 damage instead, ending at 4.
            assertEquals(cow.getMaxHealth(), cow.getHealth());
            assertTrue(cow.isRemoved());
            GnomeEntity gnome = gnomes().get(0);
            assertEquals(4.0F, gnome.getHealth());
            assertEquals(0xFF123456, gnome.getHatColor());
            assertEquals(300, gnome.getPanicTimer());
            // ItemsDroppedWhileAlive is set to 6, yet a reveal that does not kill drops nothing.
            assertTrue(drops().isEmpty());

            LivingEntity pig = disguised(EntityType.PIG, 4.5, 0.5F);
            pig.hurt(pig.damageSources().playerAttack(player), 3.0F);
            GnomeEntity killed = gnomes().get(1);
            assertTrue(pig.isRemoved() && killed.isRemoved());
            // A gnome at half health dies from a hit of 3; it drops exactly one spawn egg, for its
            // disguise, the pig.
            assertEquals(List.of(Items.PIG_SPAWN_EGG), drops().stream().filter(i -> i.toString().contains("spawn_egg")).toList());
        } finally {
            Config.TELEPORT_ON_HIT_ENABLED.set(true);
        }
    }

    @Test
    void deathOfATaggedMobIsCancelledForAGnomeWithAtLeastOneHealth() {
        LivingEntity cow = disguised(EntityType.COW, 0.5, 0.1F);
        // A lethal non-player hit reveals the gnome, while the non-lethal ones in the test below
        // do not; here the gnome is left at 1 health with a 300-tick panic.
        cow.hurt(cow.damageSources().generic(), 100.0F);
        assertTrue(cow.isRemoved());
        GnomeEntity gnome = gnomes().get(0);
        assertEquals(1.0F, gnome.getHealth());
        assertEquals(300, gnome.getPanicTimer());
    }

    @Test
    void listedItemsRevealTheirMobAndCancelTheInteraction() {
        // Each mob type is paired with the items that should reveal it; wolves have two.
        Map<EntityType<? extends Mob>, List<Item>> pairs = Map.of(
                EntityType.WOLF, List.of(Items.BONE, Items.COOKED_BEEF),
                EntityType.PARROT, List.of(Items.WHEAT_SEEDS),
                EntityType.COW, List.of(Items.BUCKET),
                EntityType.SHEEP, List.of(Items.SHEARS),
                EntityType.PIG, List.of(Items.SADDLE),
                EntityType.TURTLE, List.of(Items.SEAGRASS),
                EntityType.ARMADILLO, List.of(Items.SPIDER_EYE));
        int revealed = 0;
        // Map.of has no fixed order, but only the running gnome count is checked, so order does
        // not matter.
        for (var pair : pairs.entrySet()) {
            for (Item item : pair.getValue()) {
                Mob mob = disguised(pair.getKey(), 0.5, 1.0F);
                var event = use(item, mob);
                assertTrue(event.isCanceled(), pair.getKey() + " " + item);
                assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
                assertTrue(mob.isRemoved());
                assertEquals(++revealed, gnomes().size());
            }
        }

        Mob cow = disguised(EntityType.COW, 0.5, 1.0F);
        // Shears reveal only a sheep, so on a cow the event is not cancelled and the vanilla
        // interaction runs.
        assertFalse(use(Items.SHEARS, cow).isCanceled());
        assertFalse(cow.isRemoved());
        assertEquals(revealed, gnomes().size());
    }

    @Test
    void untaggedMobsAndDamageFromOthersRevealNothing() {
        Mob plain = TestHost.add(level, EntityType.COW.create(level), 0.5, 3.5);
        plain.hurt(plain.damageSources().playerAttack(player), 2.0F);
        assertEquals(plain.getMaxHealth() - 2.0F, plain.getHealth());
        // The bucket event is not cancelled, so vanilla milking proceeds on an untagged cow.
        assertFalse(use(Items.BUCKET, plain).isCanceled());
        plain.hurt(plain.damageSources().playerAttack(player), 100.0F);

        LivingEntity tagged = disguised(EntityType.COW, 4.5, 1.0F);
        LivingEntity zombie = TestHost.add(level, EntityType.ZOMBIE.create(level), 1.5, 6.5);
        tagged.hurt(tagged.damageSources().mobAttack(zombie), 2.0F);
        tagged.hurt(tagged.damageSources().generic(), 1.0F);
        // A zombie hit of 2 and a generic hit of 1 both land on the tagged cow (20 max becomes
        // 17), and no gnome appears.
        assertEquals(tagged.getMaxHealth() - 3.0F, tagged.getHealth());
        assertFalse(tagged.isRemoved());
        assertTrue(gnomes().isEmpty());
    }

    @Test
    void gnomeHeadOnANoteBlockSingsTheNoteAsAGnomeHurt() {
        BlockPos note = new BlockPos(0, 64, 0);
        level.setBlock(note, Blocks.NOTE_BLOCK.defaultBlockState().setValue(NoteBlock.NOTE, 18), 3);
        level.setBlock(note.above(), ModBlocks.GNOME_HEAD.get().defaultBlockState(), 3);
        // Fires the note block's play event as a player hitting it would.
        level.blockEvent(note, Blocks.NOTE_BLOCK, 0, 0);

        assertEquals(1, level.sounds.size());
        Level.Sound sound = level.sounds.get(0);
        assertEquals(ModSounds.GNOME_HURT.get(), sound.sound());
        assertEquals(SoundSource.RECORDS, sound.source());
        assertEquals(3.0F, sound.volume());
        // Note 18 gives vanilla pitch 2^((18 - 12) / 12), about 1.414.
        assertEquals((float) Math.pow(2.0, 6 / 12.0), sound.pitch(), 1e-6);
        // The particle is at y 66, two above the note block, and carries 18/24 = 0.75, vanilla's
        // value for the note particle's colour.
        assertEquals(List.of(new Level.Particle(ParticleTypes.NOTE, 0.5, 66.0, 0.5, 1, 18 / 24.0)), level.particles);
    }
}
