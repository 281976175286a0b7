/*
 * Runs the gnome's punch. Either a non-creative, non-spectator player closer than squared 3.5
 * (about 1.87 blocks), or, on a clear day, a sleeping gnome closer than squared 2, starts a
 * 10-tick animation and a 40-tick cooldown, stops navigation and turns the gnome toward the
 * target. Halfway through the animation the hit lands on the nearest player in reach and on the
 * first sleeping gnome nearby, whichever target started the punch. Punching a player also starts a
 * 200-tick panic if none is running, so the gnome strikes and then flees.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class GnomePunchBehaviorHandler {
    private final GnomeEntity gnome;
    private int punchCooldown = 0;
    /**
     * Counts down the animation. The hit is applied when it reaches 5, and the punching flag
     * clears at 0.
     */
    private int punchAnimationTimer = 0;

    public GnomePunchBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    /**
     * Cancels the animation so no hit lands, and sets a 20-tick cooldown before the next punch.
     */
    public void interruptPunch() {
        punchAnimationTimer = 0;
        punchCooldown = 20;
    }

    public void tick(Player nearestPlayer) {
        // Punch players if they are too close
        if (nearestPlayer != null && punchCooldown <= 0 && !gnome.isPunching() && gnome.isAlive()) {
            if (nearestPlayer.isCreative() || nearestPlayer.isSpectator()) {
                // Ignore creative and spectator players
            } else {
                double range = 3.5D;
                if (gnome.distanceToSqr(nearestPlayer) < range) {
                    gnome.setPunching(true);
                    punchAnimationTimer = 10;
                    punchCooldown = 40;  // 2 second cooldown
                    gnome.getNavigation().stop();
                    facePlayer(nearestPlayer);
                    
                    // If we are attacking, we should also flee
                    if (gnome.getPanicTimer() <= 0) {
                        gnome.setPanicTimer(200);
                    }
                }
            }
        }

        // Punch sleeping gnomes if awake and nearby
        if (!gnome.isSleeping() && !gnome.isPunching() && punchCooldown <= 0 && gnome.isAlive()) {
            // Check for daylight
            if (gnome.level().isDay() && !gnome.level().isThundering()) {
                // The box is inflated by 2 blocks, but the squared check below keeps only gnomes
                // within about 1.41 blocks.
                List<GnomeEntity> nearbyGnomes = gnome.level().getEntitiesOfClass(GnomeEntity.class, gnome.getBoundingBox().inflate(2.0D));
                for (GnomeEntity otherGnome : nearbyGnomes) {
                    if (otherGnome != gnome && otherGnome.isSleeping()) {
                        double range = 2.0D;
                        if (gnome.distanceToSqr(otherGnome) < range) {
                            gnome.setPunching(true);
                            punchAnimationTimer = 10;
                            punchCooldown = 40;  // 2 second cooldown
                            gnome.getNavigation().stop();
                            faceGnome(otherGnome);
                            break;
                        }
                    }
                }
            }
        }

        // Handle punch animation and effect
        if (punchAnimationTimer > 0) {
            punchAnimationTimer--;
            // Because the timer starts at 10, this is the fifth tick of the animation.
            if (punchAnimationTimer == 5) {
                // 12.25 is 3.5 squared, so the hit reaches players up to 3.5 blocks away, which is
                // farther than the trigger range.
                if (nearestPlayer != null && gnome.distanceToSqr(nearestPlayer) < 12.25D) {
                    nearestPlayer.hurt(gnome.damageSources().mobAttack(gnome), 2.0F); // 1 heart
                    gnome.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0F, 1.0F);
                    if (gnome.isCharged()) {
                        Vec3 dirToPlayer = nearestPlayer.position().subtract(gnome.position()).normalize();
                        // A charged gnome launches the player away horizontally at 2.5 times a
                        // unit direction and 0.6 upward. Setting hurtMarked makes the server send
                        // the new velocity to the client.
                        nearestPlayer.setDeltaMovement(dirToPlayer.x * 2.5D, 0.6D, dirToPlayer.z * 2.5D);
                        nearestPlayer.hurtMarked = true;
                    }
                }
                
                // Check for hitting a sleeping gnome
                for (GnomeEntity targetGnome : gnome.level().getEntitiesOfClass(GnomeEntity.class, gnome.getBoundingBox().inflate(2.0D))) {
                    if (targetGnome != gnome && targetGnome.isSleeping()) {
                        // Deals zero damage, and only the first sleeping gnome found is struck.
                        targetGnome.hurt(gnome.damageSources().mobAttack(gnome), 0f);
                        gnome.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0F, 1.0F);
                        gnome.playSound(SoundEvents.PLAYER_HURT, 1.0F, 1.0F);
                        break;
                    }
                }
            }
            if (punchAnimationTimer <= 0) {
                gnome.setPunching(false);
            }
        }

        // The cooldown is decremented in the same tick it is set, so a cooldown of 40 allows the
        // next punch exactly 40 ticks later.
        if (punchCooldown > 0) {
            punchCooldown--;
        }
    }

    private void facePlayer(Player player) {
        double dx = player.getX() - gnome.getX();
        double dz = player.getZ() - gnome.getZ();
        // Uses the same yaw conversion as the panic handler: the angle from +X minus 90. Both the
        // current and previous rotations are set so the turn is not interpolated.
        float targetYaw = (float)(Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        gnome.setYRot(targetYaw);
        gnome.yRotO = targetYaw;
        gnome.setYBodyRot(targetYaw);
        gnome.yBodyRotO = targetYaw;
        gnome.setYHeadRot(targetYaw);
        gnome.yHeadRotO = targetYaw;
    }

    private void faceGnome(GnomeEntity targetGnome) {
        double dx = targetGnome.getX() - gnome.getX();
        double dz = targetGnome.getZ() - gnome.getZ();
        float targetYaw = (float)(Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        gnome.setYRot(targetYaw);
        gnome.yRotO = targetYaw;
        gnome.setYBodyRot(targetYaw);
        gnome.yBodyRotO = targetYaw;
        gnome.setYHeadRot(targetYaw);
        gnome.yHeadRotO = targetYaw;
    }
}
