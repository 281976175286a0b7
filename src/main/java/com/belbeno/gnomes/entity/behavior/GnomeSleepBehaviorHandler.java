/*
 * Lets the gnome nap in shade during clear daytime. After more than 200 counted ticks awake with
 * sky light at 13 or below, each tick has a 5% chance that it falls asleep. Full sky light, night,
 * thunder, water, the end of the nap, or a non-sneaking player within 5 blocks wakes it, and the
 * last of these also starts a 200-tick panic. While it sleeps, an 80-tick cycle plays an inhale at
 * tick 40 and, half the time, an exhale at tick 80.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.sounds.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;

public class GnomeSleepBehaviorHandler {
    private final GnomeEntity gnome;

    /**
     * Counts shaded ticks spent awake. It is reset by movement, by waking, or when panic,
     * punching, dancing or water rules out sleep.
     */
    private int sleepTimer = 0;
    private int sleepSoundTimer = 0;
    private int sleepDuration = 0;

    public GnomeSleepBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    public void tick(Player nearestPlayer) {
        // Sleep/Wake logic
        if (gnome.getPanicTimer() <= 0 && !gnome.isPunching() && !gnome.isDancing() && !gnome.isInWater()) {
            boolean isDay = gnome.level().isDay();
            boolean isThundering = gnome.level().isThundering();

            if (isDay && !isThundering) {
                // Sky light ranges from 0 to 15. A value of 13 or below lets the gnome doze, while
                // 14 or more wakes a sleeper.
                int sky = gnome.level().getBrightness(LightLayer.SKY, gnome.blockPosition());
                if (sky <= 13 && !gnome.isSleeping()) {
                    sleepTimer++;
                    if (sleepTimer > 200 && gnome.getRandom().nextFloat() < 0.05F) {
                        gnome.setSleeping(true);
                        gnome.getNavigation().stop();
                        // nextInt(2400) yields 0 to 2399, so the nap lasts 1200 to 3599 ticks.
                        sleepDuration = 1200 + gnome.getRandom().nextInt(2400);
                    }
                } else if (sky >= 14 && gnome.isSleeping()) {
                    gnome.setSleeping(false);
                    sleepTimer = 0;
                }
            } else if (gnome.isSleeping()) {
                gnome.setSleeping(false);
                sleepTimer = 0;
            }

            if (gnome.isSleeping() && gnome.isInWater()) {
                gnome.setSleeping(false);
                sleepTimer = 0;
            }

            // Wake up and panic when a non-sneaking player comes close
            if (gnome.isSleeping() && nearestPlayer != null && !nearestPlayer.isCreative() && !nearestPlayer.isSpectator() && !nearestPlayer.isCrouching()) {
                // This is a squared distance, so 25 means within 5 blocks.
                double range = 25.0D;
                if (gnome.distanceToSqr(nearestPlayer) < range) {
                    gnome.setSleeping(false);
                    sleepTimer = 0;
                    gnome.setPanicTimer(200);
                }
            }
        } else {
            if (gnome.isSleeping()) {
                gnome.setSleeping(false);
            }
            sleepTimer = 0;
        }

        // Any horizontal motion, even while asleep, restarts the drowsiness count.
        if (gnome.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6D) {
            sleepTimer = 0;
        }

        if (gnome.isSleeping()) {
            sleepDuration--;
            if (sleepDuration <= 0) {
                gnome.setSleeping(false);
                sleepTimer = 0;
            }

            sleepSoundTimer++;
            // The inhale plays on every cycle at tick 40. The exhale at tick 80 is a coin flip,
            // and then the cycle restarts from 0.
            if (sleepSoundTimer == 40) {
                playSleepInhaleSound();
            }
            if (sleepSoundTimer == 80 && gnome.getRandom().nextFloat() < 0.5F) {
                playSleepExhaleSound();
            }
            if (sleepSoundTimer >= 80) {
                sleepSoundTimer = 0;
            }
        } else {
            sleepSoundTimer = 0;
        }
    }

    private void playSleepInhaleSound() {
        SoundEvent sound;
        switch (gnome.getRandom().nextInt(3)) {
            case 0 -> sound = ModSounds.GNOME_SNORE_INHALE_0.get();
            case 1 -> sound = ModSounds.GNOME_SNORE_INHALE_1.get();
            default -> sound = ModSounds.GNOME_SNORE_INHALE_2.get();
        }
        gnome.playSound(sound, 0.4F, 1.0F);
    }

    private void playSleepExhaleSound() {
        SoundEvent sound;
        switch (gnome.getRandom().nextInt(3)) {
            case 0 -> sound = ModSounds.GNOME_SNORE_EXHALE_0.get();
            case 1 -> sound = ModSounds.GNOME_SNORE_EXHALE_1.get();
            default -> sound = ModSounds.GNOME_SNORE_EXHALE_2.get();
        }
        gnome.playSound(sound, 0.4F, 1.0F);
    }

    public int getSleepTimer() { return sleepTimer; }
    public void setSleepTimer(int sleepTimer) { this.sleepTimer = sleepTimer; }
    public int getSleepSoundTimer() { return sleepSoundTimer; }
    public void setSleepSoundTimer(int sleepSoundTimer) { this.sleepSoundTimer = sleepSoundTimer; }
    public int getSleepDuration() { return sleepDuration; }
    public void setSleepDuration(int sleepDuration) { this.sleepDuration = sleepDuration; }
}
