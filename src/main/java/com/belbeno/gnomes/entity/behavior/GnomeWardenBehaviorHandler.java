/*
 * Every fifth tick, while the gnome is neither on fire nor panicking, scans for wardens within 20
 * blocks of its bounding box. Any angry warden ends hiding and starts a 300-tick panic. Calm
 * wardens only make the gnome hide, which halts its navigation and points its gaze at its own
 * position. With no warden in range, hiding ends. Being on fire or an active panic also ends
 * hiding.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.List;

import net.minecraft.world.entity.monster.warden.Warden;

public class GnomeWardenBehaviorHandler {
    private final GnomeEntity gnome;

    /**
     * Ticks since the last scan. It only advances while the gnome is not on fire and not
     * panicking.
     */
    private int wardenCheckTimer = 0;

    public GnomeWardenBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    public void tick() {
        // Don't hide if on fire
        if (!gnome.isOnFire() && gnome.getPanicTimer() <= 0) {
            wardenCheckTimer++;
            if (wardenCheckTimer >= 5) { // Check every 0.25s (5 ticks)
                wardenCheckTimer = 0;
                List<Warden> nearbyWardens = gnome.level().getEntitiesOfClass(Warden.class, gnome.getBoundingBox().inflate(20.0D));
                if (!nearbyWardens.isEmpty()) {
                    boolean angryWardenNearby = false;
                    Warden nearestWarden = null;
                    double minDistance = Double.MAX_VALUE;
                    
                    for (Warden warden : nearbyWardens) {
                        double dist = gnome.distanceToSqr(warden);
                        if (dist < minDistance) {
                            minDistance = dist;
                            nearestWarden = warden;
                        }
                        // A single angry warden anywhere in range decides the outcome, whatever
                        // its distance.
                        if (warden.getAngerLevel().isAngry()) {
                            angryWardenNearby = true;
                        }
                    }

                    if (angryWardenNearby) {
                        // Run away if one is angry
                        if (gnome.isHiding()) {
                            gnome.setHiding(false);
                        }
                        
                        if (gnome.getPanicTimer() <= 0) {
                            gnome.setPanicTimer(300);
                        }
                    } else {
                        // Just hide if one is nearby but not angry
                        if (!gnome.isHiding()) {
                            gnome.setHiding(true);
                            gnome.getNavigation().stop();
                            // Calling setLookAt with the gnome's own coordinates leaves it no
                            // outside target to turn toward.
                            gnome.getLookControl().setLookAt(gnome.getX(), gnome.getY(), gnome.getZ());
                        }
                    }
                } else if (gnome.isHiding()) {
                    gnome.setHiding(false);
                }
            }
        } else if (gnome.isHiding()) {
            gnome.setHiding(false);
        }
    }
}
