/*
 * Every tenth tick, a gnome that is riding gets off its fox when the fox is asleep or hurt, and
 * gets off its strider when the strider is hurt. A gnome on foot that is not sleeping, hiding,
 * eating, punching or dancing mounts the first free, living fox touching its slightly enlarged
 * bounding box, and otherwise a free, living strider. Mounting also clears panic and fleeing and
 * stops navigation, so riding overrides an ongoing flight.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.List;

import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.monster.Strider;

public class GnomeFoxRidingBehaviorHandler {
    private final GnomeEntity gnome;

    /**
     * Counts ticks since the last check and is reset to 0 each time the check runs.
     */
    private int mountCheckTimer = 0;
    /**
     * Blocks added on every side of the gnome's bounding box when searching for mounts.
     */
    private static final double MOUNT_RANGE = 1.0;

    public GnomeFoxRidingBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    public void tick() {
        // Handle fox or strider riding with cooldown
        mountCheckTimer++;
        if (mountCheckTimer < 10) return; // Throttle to every 10 ticks
        mountCheckTimer = 0;

        if (gnome.isPassenger()) {
            // Check if currently riding a fox that should dismount
            if (gnome.getVehicle() instanceof Fox fox) {
                // Dismount if fox is sleeping or being hit
                if (fox.isSleeping() || fox.hurtTime > 0) {
                    gnome.stopRiding();
                }
            } else if (gnome.getVehicle() instanceof Strider strider) {
                // Dismount from strider if it's being hit
                if (strider.hurtTime > 0) {
                    gnome.stopRiding();
                }
            }
            return;
        } else {
            if (gnome.isSleeping() || gnome.isHiding() || gnome.isEating() || gnome.isPunching() || gnome.isDancing()) {
                return;
            }

            // Foxes are searched first, so a free fox always wins over a strider in the same
            // range.
            List<net.minecraft.world.entity.animal.Fox> foxes = gnome.level().getEntitiesOfClass(net.minecraft.world.entity.animal.Fox.class, gnome.getBoundingBox().inflate(MOUNT_RANGE));
            for (net.minecraft.world.entity.animal.Fox fox : foxes) {
                if (!fox.isSleeping() && !fox.isVehicle() && fox.isAlive()) {
                    gnome.startRiding(fox);
                    gnome.setPanicTimer(0);
                    gnome.setFleeing(false);
                    gnome.getNavigation().stop();
                    return;
                }
            }

            List<net.minecraft.world.entity.monster.Strider> striders = gnome.level().getEntitiesOfClass(net.minecraft.world.entity.monster.Strider.class, gnome.getBoundingBox().inflate(MOUNT_RANGE));
            for (net.minecraft.world.entity.monster.Strider strider : striders) {
                // Unlike foxes, a strider's sleep state is not checked.
                if (!strider.isVehicle() && strider.isAlive()) {
                    gnome.startRiding(strider);
                    gnome.setPanicTimer(0);
                    gnome.setFleeing(false);
                    gnome.getNavigation().stop();
                    return;
                }
            }
        }
    }
}
