/*
 * Tests each gnome AI goal on its own: a gnome keeps only the goals a test names, a target block
 * or item is placed nearby, and the level ticks until the goal has acted, up to a shared cap. The
 * goals covered are drinking potions, eating cake and mushrooms, hitting note blocks, pressing
 * buttons and levers, ringing bells and throwing snowballs at villagers. The last test checks that
 * each goal gives up targets it can find but never reach, so movement control goes back to a
 * stroll.
 */
package com.belbeno.gnomes.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.entity.ai.GnomeDrinkPotionGoal;
import com.belbeno.gnomes.entity.ai.GnomeEatCakeGoal;
import com.belbeno.gnomes.entity.ai.GnomeEatMushroomGoal;
import com.belbeno.gnomes.entity.ai.GnomeHitNoteblockGoal;
import com.belbeno.gnomes.entity.ai.GnomePressButtonGoal;
import com.belbeno.gnomes.entity.ai.GnomeRingBellGoal;
import com.belbeno.gnomes.entity.ai.GnomeThrowSnowballGoal;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GoalsTest {
    /**
     * 30000 ticks bounds every wait, so a goal that never acts fails by name instead of hanging.
     */
    private static final int CAP = 30000;
    private final ServerLevel level = TestHost.level();

    /** A gnome at the origin with only the goals under test. */
    private GnomeEntity gnome(Predicate<Goal> kept) {
        GnomeEntity gnome = TestHost.gnome(level, 0.5, 0.5);
        // Negating the predicate removes every goal that is not kept.
        gnome.goalSelector.removeAllGoals(kept.negate());
        return gnome;
    }

    private int tickUntil(String what, BooleanSupplier done) {
        // Returns how many ticks passed before the condition held, so a test can assert exact
        // durations such as 25 or 30.
        return TestHost.tickUntil(level, what, done, CAP);
    }

    private BlockPos set(int x, int y, int z, BlockState state) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, state, 3);
        return pos;
    }

    private List<Snowball> snowballs() {
        return level.getEntities().stream().filter(Snowball.class::isInstance).map(e -> (Snowball) e).toList();
    }

    @Test
    void gnomeDrinksTheNearestPotionAndGetsItsEffects() {
        GnomeEntity gnome = gnome(GnomeDrinkPotionGoal.class::isInstance);
        ItemStack potion = new ItemStack(Items.POTION);
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(List.of(new MobEffectInstance(MobEffects.INVISIBILITY, 600))));
        // The drinkable potion is 4 blocks away and the splash potion 8; only the near one is
        // picked up, and the held potion's effect applies.
        ItemEntity near = TestHost.add(level, new ItemEntity(level, 0, 0, 0, potion), 4.5, 0.5);
        ItemEntity far = TestHost.add(level, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.SPLASH_POTION)), -7.5, 0.5);
        tickUntil("potion picked up", near::isRemoved);
        assertFalse(far.isRemoved());
        assertTrue(gnome.getHeldItem().is(Items.POTION));
        assertEquals(1, TestHost.sounds(level, SoundEvents.ITEM_PICKUP));
        tickUntil("drinking", gnome::isEating);
        // Counting from when eating starts, the invisibility effect lands after exactly 25 ticks.
        assertEquals(25, tickUntil("potion effect", () -> gnome.hasEffect(MobEffects.INVISIBILITY)));
        assertTrue(gnome.getHeldItem().isEmpty());
        assertEquals(1, TestHost.sounds(level, SoundEvents.PLAYER_BURP));
    }

    @Test
    void hurtGnomeTakesOneBiteOfCakeAndHealsOne() {
        GnomeEntity gnome = gnome(GnomeEatCakeGoal.class::isInstance);
        gnome.setHealth(3.0F);
        BlockPos cake = set(6, 65, -5, Blocks.CAKE.defaultBlockState());
        // Starting at 3 health, one bite heals exactly 1, to 4, and the cake's bites go from 0 to
        // 1.
        tickUntil("healed", () -> gnome.getHealth() > 3.0F);
        assertEquals(4.0F, gnome.getHealth());
        assertEquals(1, level.getBlockState(cake).getValue(CakeBlock.BITES));
    }

    @Test
    void hurtGnomePicksAMushroomAndEatsItForThirtyTicks() {
        GnomeEntity gnome = gnome(GnomeEatMushroomGoal.class::isInstance);
        gnome.setHealth(2.0F);
        BlockPos mushroom = set(-3, 64, 4, Blocks.RED_MUSHROOM.defaultBlockState());
        tickUntil("mushroom picked", () -> level.getBlockState(mushroom).isAir());
        assertTrue(gnome.getHeldItem().is(Items.RED_MUSHROOM));
        // The picked mushroom goes straight into the gnome's hand, so no item entity is spawned.
        assertTrue(level.getEntities().stream().noneMatch(ItemEntity.class::isInstance));
        tickUntil("eating", gnome::isEating);
        // Counting from when eating starts, the heal lands after exactly 30 ticks and is worth 2,
        // from 2 to 4.
        assertEquals(30, tickUntil("healed", () -> gnome.getHealth() > 2.0F));
        assertEquals(4.0F, gnome.getHealth());
        assertTrue(gnome.getHeldItem().isEmpty());
    }

    @Test
    void gnomePunchesANoteBlockIntoPlaying() {
        GnomeEntity gnome = gnome(GnomeHitNoteblockGoal.class::isInstance);
        // Note 24 plays the harp at pitch 2.0; the gnome must be within 2 blocks (squared distance
        // 4) when it punches.
        BlockPos note = set(9, 64, 2, Blocks.NOTE_BLOCK.defaultBlockState().setValue(NoteBlock.NOTE, 24));
        tickUntil("note block event", () -> !level.blockEvents.isEmpty());
        assertTrue(gnome.blockPosition().distSqr(note) <= 4.0);
        assertTrue(gnome.isPunching());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().equals(SoundEvents.NOTE_BLOCK_HARP) && s.pitch() == 2.0F));
    }

    @Test
    void gnomePressesAnUnpoweredButton() {
        GnomeEntity gnome = gnome(GnomePressButtonGoal.class::isInstance);
        BlockPos button = set(-6, 64, 5, Blocks.STONE_BUTTON.defaultBlockState());
        tickUntil("button pressed", () -> level.getBlockState(button).getValue(ButtonBlock.POWERED));
        assertTrue(gnome.blockPosition().distSqr(button) <= 4.0);
        assertEquals(1, TestHost.sounds(level, SoundEvents.PLAYER_ATTACK_SWEEP));
    }

    @Test
    void gnomeRingsABell() {
        GnomeEntity gnome = gnome(GnomeRingBellGoal.class::isInstance);
        BlockPos bell = set(4, 65, -7, Blocks.BELL.defaultBlockState());
        tickUntil("bell rung", () -> TestHost.sounds(level, SoundEvents.BELL_BLOCK) > 0);
        assertTrue(gnome.blockPosition().distSqr(bell) <= 4.0);
        assertEquals(bell, level.blockEvents.get(0).pos());
    }

    @Test
    void gnomeTakesSnowAndThrowsASnowballAtAVillager() {
        GnomeEntity gnome = gnome(GnomeThrowSnowballGoal.class::isInstance);
        Villager villager = TestHost.add(level, EntityType.VILLAGER.create(level), -4.5, 10.5);
        BlockPos snow = set(5, 64, -2, Blocks.SNOW_BLOCK.defaultBlockState());
        // The snow block is left as a single snow layer, and the snowball is aimed flat at the
        // villager.
        tickUntil("snowball thrown", () -> !snowballs().isEmpty());
        BlockState left = level.getBlockState(snow);
        assertTrue(left.is(Blocks.SNOW));
        assertEquals(1, left.getValue(SnowLayerBlock.LAYERS));
        Snowball snowball = snowballs().get(0);
        assertSame(gnome, snowball.getOwner());
        Vec3 aim = villager.position().subtract(gnome.position()).multiply(1, 0, 1).normalize();
        assertTrue(snowball.getDeltaMovement().multiply(1, 0, 1).normalize().dot(aim) > 0.99);
        double yaw = Math.toRadians(gnome.getYRot());
        // In Minecraft yaw, facing is (−sin yaw, 0, cos yaw), so this checks that the gnome turned
        // to face the villager before throwing.
        assertTrue(new Vec3(-Math.sin(yaw), 0, Math.cos(yaw)).dot(aim) > 0.99);
        assertEquals(1, TestHost.sounds(level, SoundEvents.SNOWBALL_THROW));
    }

    @Test
    void gnomeAtFullHealthEatsNeitherCakeNorMushroom() {
        gnome(goal -> goal instanceof GnomeEatCakeGoal || goal instanceof GnomeEatMushroomGoal);
        BlockPos cake = set(3, 64, 0, Blocks.CAKE.defaultBlockState());
        BlockPos mushroom = set(0, 64, 3, Blocks.BROWN_MUSHROOM.defaultBlockState());
        // At full health neither goal starts, so after 3000 ticks the cake has no bites and the
        // mushroom remains.
        TestHost.tick(level, 3000);
        assertEquals(0, level.getBlockState(cake).getValue(CakeBlock.BITES));
        assertTrue(level.getBlockState(mushroom).is(Blocks.BROWN_MUSHROOM));
    }

    @Test
    void poweredButtonIsPassedOverForAnUnpoweredLever() {
        GnomeEntity gnome = gnome(GnomePressButtonGoal.class::isInstance);
        // The powered button is skipped, and the lever 3 blocks the other way is toggled on.
        BlockPos button = set(-3, 64, -3, Blocks.STONE_BUTTON.defaultBlockState().setValue(ButtonBlock.POWERED, true));
        BlockPos lever = set(3, 64, 3, Blocks.LEVER.defaultBlockState());
        tickUntil("lever toggled", () -> level.getBlockState(lever).getValue(LeverBlock.POWERED));
        assertTrue(gnome.blockPosition().distSqr(lever) <= 4.0);
        assertTrue(level.getBlockState(button).getValue(ButtonBlock.POWERED));
        assertEquals(0, TestHost.sounds(level, SoundEvents.STONE_BUTTON_CLICK_ON));
        // Toggling the lever plays the lever click at pitch 0.6 and updates the neighbours of both
        // the lever and the block it stands on.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().equals(SoundEvents.LEVER_CLICK) && s.pitch() == 0.6F));
        assertTrue(level.neighborUpdates.contains(lever));
        assertTrue(level.neighborUpdates.contains(lever.below()), "support block of the floor lever updated");
    }

    @Test
    void seventhBiteRemovesTheCake() {
        GnomeEntity gnome = gnome(GnomeEatCakeGoal.class::isInstance);
        gnome.setHealth(3.0F);
        // A cake already at 6 bites has one bite left; taking it removes the block and still heals
        // 1.
        BlockPos cake = set(-5, 64, -4, Blocks.CAKE.defaultBlockState().setValue(CakeBlock.BITES, 6));
        tickUntil("cake eaten up", () -> level.getBlockState(cake).isAir());
        assertEquals(4.0F, gnome.getHealth());
    }

    @Test
    void snowLayersAreTakenOneAtATime() {
        gnome(GnomeThrowSnowballGoal.class::isInstance);
        TestHost.add(level, EntityType.VILLAGER.create(level), 0.5, -9.5);
        // Each snowball takes one layer, so 2 layers give 1 layer after the first throw and air
        // after the second.
        BlockPos snow = set(-4, 64, 6, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 2));
        tickUntil("first snowball", () -> snowballs().size() == 1);
        assertEquals(1, level.getBlockState(snow).getValue(SnowLayerBlock.LAYERS));
        tickUntil("second snowball", () -> snowballs().size() == 2);
        assertTrue(level.getBlockState(snow).isAir());
    }

    @Test
    void targetsOutOfReachAreGivenUpSoTheGnomeStrollsAgain() {
        // Night, so the shade under a block cannot put the gnome to sleep; the villager is a snowball target.
        level.setDayTime(13000);
        TestHost.add(level, EntityType.VILLAGER.create(level), 0.5, -9.5);
        // Each goal is matched with a block it will target; the loop runs one goal per fresh gnome
        // and removes it again.
        Map<Class<? extends Goal>, BlockState> targets = Map.of(
                GnomeEatCakeGoal.class, Blocks.CAKE.defaultBlockState(),
                GnomeEatMushroomGoal.class, Blocks.RED_MUSHROOM.defaultBlockState(),
                GnomeHitNoteblockGoal.class, Blocks.NOTE_BLOCK.defaultBlockState(),
                GnomePressButtonGoal.class, Blocks.STONE_BUTTON.defaultBlockState(),
                GnomeRingBellGoal.class, Blocks.BELL.defaultBlockState(),
                GnomeThrowSnowballGoal.class, Blocks.SNOW_BLOCK.defaultBlockState());
        targets.forEach((type, state) -> {
            GnomeEntity gnome = gnome(type::isInstance);
            // Health 3 makes the gnome hurt, so the eating goals also start.
            gnome.setHealth(3.0F);
            // Found by the search (2 up for the eating goals, 3 for the rest) but never within range.
            BlockPos target = set(4, state.is(Blocks.CAKE) || state.is(Blocks.RED_MUSHROOM) ? 66 : 67, 0, state);
            // A navigation target above y 65 shows the goal has set off toward the raised block.
            tickUntil(type.getSimpleName() + " walking", () -> gnome.getNavigation().getTarget() != null && gnome.getNavigation().getTarget().y > 65);
            // The stroll can start only once the goal lets go of MOVE.
            gnome.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(gnome, 0.6));
            // A target below y 65 can only come from the added stroll, so this proves the goal
            // released the move.
            tickUntil(type.getSimpleName() + " given up", () -> gnome.getNavigation().getTarget() != null && gnome.getNavigation().getTarget().y < 65);
            // Discarding the gnome and clearing the block keeps each goal's run from seeing the
            // last one's leftovers.
            gnome.discard();
            level.removeBlock(target, false);
        });
    }
}
