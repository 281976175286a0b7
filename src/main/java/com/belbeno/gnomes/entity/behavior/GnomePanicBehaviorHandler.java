/*
 * Drives the gnome's panic state with a tick countdown. A player seen within range while the gnome
 * faces them starts a 200-tick panic, and startPanic begins one with a random heading. While the
 * timer runs, the gnome flees from the nearest player, along the random heading, or from the
 * closest angry warden, with speed raised by the entity's speed boost timer, and it plays
 * occasional panic sounds. When the timer reaches zero, or fleeing is set without a running timer,
 * stopPanic resets sound, boost, heading, fleeing and navigation.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class GnomePanicBehaviorHandler {
    private final GnomeEntity gnome;
    private int panicTimer = 0;
    private int panicSoundCooldown = 0;
    private static final int MAX_SPEED_BOOST = 60;
    /**
     * Non-null only after startPanic, and while it is set it replaces fleeing from the player.
     */
    private Vec3 randomFleeDirection = null;

    public GnomePanicBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    public void tick(Player nearestPlayer) {
        // Detect player if not already panicking and not sleeping
        if (panicTimer <= 0 && !gnome.isSleeping() && nearestPlayer != null) {
            if (nearestPlayer.isCreative() || nearestPlayer.isSpectator()) {
                // Do not detect or scare players in creative or spectator
                return;
            }
            boolean isSneaking = nearestPlayer.isCrouching();
            // These are squared distances: 25 is 5 blocks when the player sneaks, and 100 is 10
            // blocks otherwise.
            double range = isSneaking ? 25.0D : 100.0D;
            
            if (gnome.getSensing().hasLineOfSight(nearestPlayer) && isLookingAtPlayer(nearestPlayer) && gnome.distanceToSqr(nearestPlayer) < range) {
                panicTimer = 200;
                // Clears any random heading so this panic flees straight away from the player.
                randomFleeDirection = null;
            }
        }

        // Handle panic state
        if (panicTimer > 0) {
            // Only force fleeing while not punching
            if (!gnome.isPunching()) {
                gnome.setFleeing(true);
            }
            
            panicTimer--;
            
            double speed = 1.2D;
            if (gnome.getSpeedBoostTimer() > 0) {
                // The boost scales linearly with the remaining timer over 60. A timer of 30 gives
                // 1.2 + 0.75 * 0.5 = 1.575, and a full 60 gives 1.95. The boost timer is only used
                // up while panicking.
                float ratio = (float) gnome.getSpeedBoostTimer() / MAX_SPEED_BOOST;
                speed = 1.2D + (0.75D * ratio);
                gnome.setSpeedBoostTimer(gnome.getSpeedBoostTimer() - 1);
            }

            // Flee from the player, in a random direction, or from an angry warden
            boolean canSetFleeTarget = nearestPlayer != null && !nearestPlayer.isCreative() && !nearestPlayer.isSpectator();
            
            if (canSetFleeTarget && randomFleeDirection == null) {
                if (!gnome.isPunching()) {
                    Vec3 fleeDir = gnome.position().subtract(nearestPlayer.position()).normalize();
                    // Targets a point 15 blocks straight away from the player and recomputes it
                    // each tick.
                    Vec3 targetPos = gnome.position().add(fleeDir.scale(15));
                    gnome.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speed);
                } else {
                    gnome.getNavigation().stop();
                    facePlayer(nearestPlayer);
                }
                
                // Keep panicking if player is still too close at the end
                if (panicTimer <= 1 && !gnome.isSleeping()) {
                    double range = 100.0D;
                    if (gnome.distanceToSqr(nearestPlayer) < range) {
                        panicTimer = 100; // Continue fleeing
                    }
                }
            } else if (randomFleeDirection != null) {
                if (!gnome.isPunching()) {
                    Vec3 targetPos = gnome.position().add(randomFleeDirection.scale(15));
                    gnome.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speed);
                    // Every 40 ticks of the countdown, the heading is rerolled to a random
                    // horizontal unit vector, which makes the flight zigzag.
                    if (panicTimer % 40 == 0) {
                        double angle = gnome.getRandom().nextDouble() * Math.PI * 2;
                        randomFleeDirection = new Vec3(Math.cos(angle), 0, Math.sin(angle)).normalize();
                    }
                }
            } else {
                // Reached only with no usable player and no random heading. The gnome flees from
                // the nearest angry warden within 20 blocks, and otherwise the panic ends at once.
                List<Warden> wardens = gnome.level().getEntitiesOfClass(Warden.class, gnome.getBoundingBox().inflate(20.0D));
                Warden nearestWarden = null;
                double minDistance = Double.MAX_VALUE;
                for (Warden warden : wardens) {
                    if (warden.getAngerLevel().isAngry()) {
                        double dist = gnome.distanceToSqr(warden);
                        if (dist < minDistance) {
                            minDistance = dist;
                            nearestWarden = warden;
                        }
                    }
                }

                if (nearestWarden != null && !gnome.isPunching()) {
                    Vec3 fleeDir = gnome.position().subtract(nearestWarden.position()).normalize();
                    Vec3 targetPos = gnome.position().add(fleeDir.scale(15));
                    gnome.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speed);
                } else {
                    panicTimer = 0;
                }
            }
            
            if (panicSoundCooldown <= 0) {
                // Once the cooldown has expired, each tick has a 3% chance to play a hurt sound at
                // a pitch of 1.2 to 1.6, and that sound then blocks further sounds for 60 ticks.
                if (gnome.getRandom().nextFloat() < 0.03F) {
                    gnome.playSound(ModSounds.GNOME_HURT.get(), 0.8F, 1.2F + (gnome.getRandom().nextFloat() * 0.4F));
                    panicSoundCooldown = 60;
                }
            }
            panicSoundCooldown--;

            if (panicTimer <= 0) {
                stopPanic();
            }
        } else {
            // If not panicking but still in fleeing state, clear it
            if (gnome.isFleeing()) {
                stopPanic();
            }
        }
    }

    private void stopPanic() {
        panicSoundCooldown = 0;
        gnome.setSpeedBoostTimer(0);
        randomFleeDirection = null;
        gnome.setFleeing(false);
        gnome.getNavigation().stop();
    }

    private boolean isLookingAtPlayer(Player player) {
        Vec3 look = gnome.getViewVector(1.0F).normalize();
        // The direction runs from eye to eye, so height difference counts. A dot product above 0.5
        // means the player is within 60 degrees of where the gnome looks.
        Vec3 diff = new Vec3(player.getX() - gnome.getX(), player.getEyeY() - gnome.getEyeY(), player.getZ() - gnome.getZ()).normalize();
        double dot = look.dot(diff);
        return dot > 0.5D;
    }

    private void facePlayer(Player player) {
        double dx = player.getX() - gnome.getX();
        double dz = player.getZ() - gnome.getZ();
        // atan2 gives the angle from +X, and subtracting 90 converts it to entity yaw, where 0
        // faces +Z. For example, a player due +Z gives 90 - 90 = 0. Writing the previous-tick
        // fields too keeps the turn from being interpolated.
        float targetYaw = (float)(Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        gnome.setYRot(targetYaw);
        gnome.yRotO = targetYaw;
        gnome.setYBodyRot(targetYaw);
        gnome.yBodyRotO = targetYaw;
        gnome.setYHeadRot(targetYaw);
        gnome.yHeadRotO = targetYaw;
    }

    public void startPanic(int duration) {
        this.panicTimer = duration;
        gnome.setFleeing(true);
        double angle = gnome.getRandom().nextDouble() * Math.PI * 2;
        this.randomFleeDirection = new Vec3(Math.cos(angle), 0, Math.sin(angle)).normalize();
    }

    public int getPanicTimer() { return panicTimer; }
    public void setPanicTimer(int panicTimer) { this.panicTimer = panicTimer; }
    public int getMaxSpeedBoost() { return MAX_SPEED_BOOST; }
}
