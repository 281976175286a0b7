/*
 * Tests the gnome's per-tick behaviour with every AI goal removed, so only what the gnome does
 * each tick can move it: fleeing seen players, burning or angry wardens, sleeping and waking,
 * punching, dancing to a jukebox, riding foxes and striders, hiding, and flailing while falling.
 * Each test places the gnome and other entities or blocks, ticks the level, and then reads the
 * gnome's timers, flags and navigation target. Panic is the common thread: several triggers start
 * it, and it ends dancing, hiding and sleep.
 */
package com.belbeno.gnomes.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.item.ModItems;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BehaviourTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own level from
     * TestHost and nothing placed by one test is seen by another.
     */
    private final ServerLevel level = TestHost.level();

    /** A gnome with no goals, so only the ticking behaviour moves it. */
    private GnomeEntity gnome(double x, double z) {
        GnomeEntity gnome = TestHost.gnome(level, x, z);
        // Clearing all goals means a moving navigation target can only come from the gnome's own
        // tick, not from a stroll or other goal.
        gnome.goalSelector.removeAllGoals(goal -> true);
        return gnome;
    }

    private int tickUntil(BooleanSupplier done, int limit) {
        // The label "condition" names the wait if the limit passes first; the result is how many
        // ticks it took.
        return TestHost.tickUntil(level, "condition", done, limit);
    }

    private void roof() {
        // A 33 by 33 stone slab at y 67 above the gnomes gives the shade the sleep tests need;
        // flag 3 sends the block update and notifies clients.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-16, 67, -16), new BlockPos(16, 67, 16))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
    }

    /**
     * The gnome is at z 0.5 and the player at z 6.5, so fleeing 15 blocks straight away puts the
     * target at 0.5 − 15 = −14.5.
     */
    @Test
    void seenPlayerMakesTheGnomeFleeFifteenBlocksAway() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        TestHost.player(level, 0.5, 6.5);
        level.tick();
        // 199 is the 200-tick panic that GnomeLifeTest sees set by a hit, less the one tick that
        // has just run.
        assertEquals(199, gnome.getPanicTimer());
        assertTrue(gnome.isFleeing());
        assertEquals(-14.5, gnome.getNavigation().getTarget().z, 0.01);
        TestHost.tick(level, 40);
        assertTrue(gnome.getZ() < -2);
    }

    @Test
    void onlySurvivalPlayersInViewAndRangeScare() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        Player player = TestHost.player(level, 0.5, 7.5);
        player.setGameMode(GameType.CREATIVE);
        TestHost.tick(level, 5);
        player.setGameMode(GameType.SPECTATOR);
        TestHost.tick(level, 5);
        player.setGameMode(GameType.SURVIVAL);
        player.setShiftKeyDown(true);
        TestHost.tick(level, 5);
        assertEquals(0, gnome.getPanicTimer());
        player.setPos(0.5, 64, 4.5);
        level.tick();
        assertTrue(gnome.getPanicTimer() > 0);

        // This player stands 4 blocks on the −z side of the gnome, and the test expects no panic
        // from there.
        GnomeEntity behind = gnome(10.5, 0.5);
        TestHost.player(level, 10.5, -3.5);
        TestHost.tick(level, 5);
        assertEquals(0, behind.getPanicTimer());
    }

    @Test
    void startedPanicRunsInARandomHeadingThatChangesEveryFortyTicks() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        gnome.getRandom().setSeed(1);
        gnome.startPanic(100);
        gnome.setSpeedBoostTimer(60);
        level.tick();
        assertEquals(1.95, gnome.getNavigation().getSpeed(), 1e-6);
        // The speed boost counts down one per tick, 60 to 59, and the navigation speed above is
        // read while it is still running.
        assertEquals(59, gnome.getSpeedBoostTimer());
        Vec3 first = gnome.getNavigation().getTarget().subtract(gnome.position());
        assertEquals(15.0, Math.sqrt(first.horizontalDistanceSqr()), 0.3);
        TestHost.tick(level, 20);
        Vec3 second = gnome.getNavigation().getTarget().subtract(gnome.position());
        assertTrue(second.normalize().dot(first.normalize()) < 0.999);
    }

    @Test
    void withNoPlayerThePanickingGnomeFleesAnAngryWarden() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        Warden warden = TestHost.add(level, EntityType.WARDEN.create(level), 0.5, 10.5);
        warden.increaseAngerAt(gnome, 100, false);
        gnome.setPanicTimer(50);
        level.tick();
        assertTrue(gnome.getNavigation().getTarget().z < -10);
    }

    @Test
    void shadedStillGnomeSleepsSnoresAndWakes() {
        roof();
        GnomeEntity gnome = gnome(0.5, 0.5);
        // Sleep needs the roof's shade and a still gnome for more than 200 ticks; the tick limit
        // of 2000 lets the test wait.
        int ticks = tickUntil(gnome::isSleeping, 2000);
        assertTrue(ticks > 200);
        TestHost.tick(level, 40);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().location().getPath().startsWith("gnome_snore_inhale_")));
        // A thunder level of 1.0 is enough on its own to wake the shaded sleeper within one tick.
        level.setThunderLevel(1.0F);
        level.tick();
        assertFalse(gnome.isSleeping());
    }

    /** Puts the gnome to sleep the way a saved sleeping gnome loads. */
    private static void sleep(GnomeEntity gnome) {
        // IsSleeping and SleepDuration are the saved keys that load reads, so this sets the sleep
        // state without waiting for the gnome to fall asleep.
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("IsSleeping", true);
        tag.putInt("SleepDuration", 2000);
        gnome.load(tag);
    }

    @Test
    void sleeperWakesInSunlightAtNightInWaterAndForACloseWalker() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        sleep(gnome);
        level.tick();
        assertFalse(gnome.isSleeping());

        roof();
        sleep(gnome);
        level.setDayTime(13000);
        level.tick();
        assertFalse(gnome.isSleeping());

        level.setDayTime(1000);
        sleep(gnome);
        level.setBlock(gnome.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        level.tick();
        assertFalse(gnome.isSleeping());
        // The water is removed before the next section, so only the player can wake the gnome
        // there.
        level.removeBlock(gnome.blockPosition(), false);

        sleep(gnome);
        Player player = TestHost.player(level, 0.5, 4);
        player.setShiftKeyDown(true);
        TestHost.tick(level, 3);
        assertTrue(gnome.isSleeping());
        player.setShiftKeyDown(false);
        level.tick();
        assertFalse(gnome.isSleeping());
        // Being woken by the walking player also starts the same 199-tick panic that a seen player
        // does.
        assertEquals(199, gnome.getPanicTimer());
    }

    @Test
    void closeSurvivalPlayerIsPunchedAndChargedGnomesKnockBack() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        gnome.setCharged(true);
        Player player = TestHost.player(level, 0.5, 1.8);
        int ticks = tickUntil(() -> player.getHealth() < 20, 10);
        assertEquals(5, ticks);
        assertEquals(18.0F, player.getHealth());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().equals(SoundEvents.PLAYER_ATTACK_SWEEP)));
        assertTrue(player.getDeltaMovement().z > 1.0);

        player.setHealth(20);
        // The first player is now creative and the new one spectator, and neither one's health nor
        // the second gnome's punching flag changes in 60 ticks.
        player.setGameMode(GameType.CREATIVE);
        GnomeEntity other = gnome(8.5, 0.5);
        TestHost.player(level, 8.5, 1.8).setGameMode(GameType.SPECTATOR);
        TestHost.tick(level, 60);
        assertFalse(other.isPunching());
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void awakeGnomePunchesASleepingOneAwakeByDay() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        GnomeEntity sleeper = gnome(0.5, 1.5);
        roof();
        sleep(sleeper);
        tickUntil(() -> !sleeper.isSleeping(), 10);
        assertTrue(gnome.isPunching());
        // The punch wakes the sleeper without lowering its health from 6.
        assertEquals(6.0F, sleeper.getHealth());
    }

    @Test
    void playingJukeboxMakesTheGnomeDanceUntilItPanics() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        BlockPos pos = new BlockPos(5, 64, 0);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(pos)).setTheItem(new ItemStack(ModItems.GNOME_DISC.get()));
        // A pending move to (10, 10) is set up so the test can show that dancing cancels it.
        gnome.getNavigation().moveTo(10, 64, 10, 1.0);
        level.tick();
        assertTrue(gnome.isDancing());
        assertTrue(List.of("rave", "club", "scape").contains(gnome.getDanceType()));
        assertTrue(gnome.getNavigation().isDone());
        // Panic ends the dance by the next tick.
        gnome.startPanic(100);
        level.tick();
        assertFalse(gnome.isDancing());
    }

    @Test
    void gnomeRidesAFreeFoxUntilItSleeps() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        Fox fox = TestHost.add(level, EntityType.FOX.create(level), 0.5, 0.5);
        fox.setYRot(42.0F);
        TestHost.tick(level, 9);
        gnome.startPanic(100);
        level.tick();
        assertSame(fox, gnome.getVehicle());
        // Mounting the fox clears the panic timer to 0, and one tick later the gnome's head and
        // body yaw both match the fox's 42.
        assertEquals(0, gnome.getPanicTimer());
        level.tick();
        assertEquals(42.0F, gnome.getYRot());
        assertEquals(42.0F, gnome.yBodyRot);

        BlockPos pos = new BlockPos(3, 64, 0);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(pos)).setTheItem(new ItemStack(ModItems.GNOME_DISC.get()));
        TestHost.player(level, 0.5, 1.5);
        TestHost.tick(level, 5);
        // While riding, a playing jukebox 3 blocks away and a player at 1 block start no dancing,
        // punching or fleeing.
        assertFalse(gnome.isDancing() || gnome.isPunching() || gnome.isFleeing());

        // A sleeping fox throws its rider off within 10 ticks.
        fox.setSleeping(true);
        TestHost.tick(level, 10);
        assertFalse(gnome.isPassenger());
    }

    @Test
    void withNoFoxTheGnomeRidesAStrider() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        var strider = TestHost.add(level, EntityType.STRIDER.create(level), 0.5, 0.5);
        TestHost.tick(level, 10);
        assertSame(strider, gnome.getVehicle());
        strider.hurt(strider.damageSources().generic(), 1.0F);
        TestHost.tick(level, 10);
        assertFalse(gnome.isPassenger());
    }

    @Test
    void calmWardenMakesTheGnomeHideAndAnAngryOneMakesItRun() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        Warden warden = TestHost.add(level, EntityType.WARDEN.create(level), 0.5, 12.5);
        gnome.getNavigation().moveTo(10, 64, 0, 1.0);
        TestHost.tick(level, 5);
        assertTrue(gnome.isHiding());
        assertTrue(gnome.getNavigation().isDone());
        warden.increaseAngerAt(gnome, 100, false);
        TestHost.tick(level, 5);
        assertFalse(gnome.isHiding());
        assertTrue(gnome.getPanicTimer() > 290);
    }

    @Test
    void burningGnomeLightsTouchingGnomesAndPanics() {
        GnomeEntity burning = gnome(0.5, 0.5);
        // The gnomes are 0.6 blocks apart, so their boxes touch; after one tick the neighbour has
        // at least 159 fire ticks, while the burning one flees with a 199-tick panic.
        GnomeEntity neighbour = gnome(1.1, 0.5);
        burning.setRemainingFireTicks(100);
        level.tick();
        assertTrue(neighbour.getRemainingFireTicks() >= 159);
        assertTrue(burning.isFleeing());
        assertEquals(199, burning.getPanicTimer());
    }

    @Test
    void fastFallFlailsUntilLandingOrASlowTick() {
        GnomeEntity gnome = gnome(0.5, 0.5);
        gnome.setPos(0.5, 120, 0.5);
        tickUntil(gnome::isFlailing, 30);
        gnome.setDeltaMovement(0, 0, 0);
        level.tick();
        assertFalse(gnome.isFlailing());
        tickUntil(gnome::isFlailing, 30);
        tickUntil(gnome::onGround, 100);
        assertFalse(gnome.isFlailing());
        // Index 0 is the ambient sound played at spawn, which GnomeLifeTest also counts once per
        // new gnome.
        assertEquals(ModSounds.GNOME_AMBIENT.get(), level.sounds.get(0).sound());
    }
}
