/*
 * Lets a gnome occasionally walk to a dropped potion item near it, pick it up, hold it while
 * drinking, and then gain copies of the potion's effects. canUse rolls the chance and picks the
 * nearest potion entity, start paths to it, and tick first steers toward and collects the item,
 * then advances drinkTimer through a short pause and the drinking phase. hasPickedUp splits the
 * goal into those two phases, and canContinueToUse checks the item entity only in the first one.
 * stop clears every mutable field except cooldownTimer, which is what holds off the next run.
 */
package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.phys.Vec3;

public class GnomeDrinkPotionGoal extends Goal {
    private final GnomeEntity gnome;
    /**
     * Chosen by canUse and read only until pickup; after that the goal works from the copied stack
     * in pickedUpPotion.
     */
    private ItemEntity targetPotion;
    private ItemStack pickedUpPotion;

    /**
     * Set to -10 at pickup so sound, particles and effects begin only once it climbs back to 0.
     */
    private int drinkTimer = 0;
    /**
     * Counts down once per canUse call, not per tick, and is set only when a drink finishes, so an
     * abandoned attempt starts no cooldown.
     */
    private int cooldownTimer = 0;

    private boolean hasPickedUp = false;

    private static final int DRINK_DURATION = 25; // 1.25 seconds to drink
    private static final int COOLDOWN = 400; // 20 seconds cooldown between drinks
    private static final double SEARCH_RADIUS = 8.0;

    public GnomeDrinkPotionGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        // MOVE and LOOK keep the goal selector from running this alongside other goals that claim
        // movement or looking.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Check cooldown
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        // Can't drink if sleeping, fleeing, or doing other actions
        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching() || gnome.isDancing() || gnome.isEating()) {
            return false;
        }

        // Rare chance to look for potions
        if (gnome.getRandom().nextFloat() > 0.01F) { // 1% chance
            return false;
        }

        // Search for potions on the ground
        List<ItemEntity> nearbyItems = gnome.level().getEntitiesOfClass(ItemEntity.class,
                gnome.getBoundingBox().inflate(SEARCH_RADIUS),
                item -> {
                    ItemStack stack = item.getItem();
                    return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION);
                });

        if (!nearbyItems.isEmpty()) {
            // Find closest potion
            targetPotion = nearbyItems.stream()
                    .min((a, b) -> Double.compare(gnome.distanceToSqr(a), gnome.distanceToSqr(b)))
                    .orElse(null);
            return targetPotion != null;
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // After pickup the item entity is already discarded, so only the timer decides.
        if (!hasPickedUp) {
            if (targetPotion == null || !targetPotion.isAlive()) {
                return false;
            }
        }
        return drinkTimer < DRINK_DURATION;
    }

    @Override
    public void start() {
        drinkTimer = 0;
        hasPickedUp = false;
        pickedUpPotion = null;
        if (targetPotion != null) {
            gnome.getNavigation().moveTo(targetPotion, 1.0D);
        }
    }

    @Override
    public void tick() {
        if (!hasPickedUp) {
            if (targetPotion == null || !targetPotion.isAlive()) {
                // stop leaves targetPotion null with hasPickedUp false, so the next
                // canContinueToUse returns false and the selector ends the goal.
                stop();
                return;
            }

            if (gnome.distanceToSqr(targetPotion) <= 1.0) {
                gnome.getNavigation().stop();

                // Pick up the potion
                pickedUpPotion = targetPotion.getItem().copy();
                targetPotion.discard();
                hasPickedUp = true;

                // Visual/audio feedback
                gnome.setHeldItem(pickedUpPotion);
                gnome.playSound(SoundEvents.ITEM_PICKUP, 0.5F, 1.0F);

                // Start drinking
                drinkTimer = -10; // Small delay before drinking starts
            } else {
                // Predictive movement for smoother pickup
                double distanceSq = gnome.distanceToSqr(targetPotion);
                // Within three blocks (squared 9.0) the gnome is pushed straight at the item at
                // 0.15 per tick horizontally, keeping its vertical motion; farther out it is
                // re-pathed to the item's current position every tick.
                if (distanceSq <= 9.0) {
                    Vec3 direction = new Vec3(
                            targetPotion.getX() - gnome.getX(),
                            0,
                            targetPotion.getZ() - gnome.getZ()
                    ).normalize();

                    gnome.setDeltaMovement(
                            direction.x * 0.15,
                            gnome.getDeltaMovement().y,
                            direction.z * 0.15
                    );

                    // atan2 gives the angle from the +X axis; subtracting 90 degrees converts it
                    // to Minecraft yaw, where 0 faces +Z.
                    float targetYaw = (float) (Math.atan2(direction.z, direction.x) * (180/Math.PI)) - 90.0F;
                    gnome.setYRot(targetYaw);
                } else {
                    gnome.getNavigation().moveTo(targetPotion.getX(), targetPotion.getY(), targetPotion.getZ(), 1.0D);
                }
            }
            return;
        }

        // Currently drinking
        drinkTimer++;

        // The increment comes before this check, so -10 reaches 0 on the tenth tick after pickup
        // and DRINK_DURATION 25 on the thirty-fifth, when effects apply.
        if (drinkTimer >= 0) {
            // Drinking animation and effects
            gnome.setEating(true);

            // Drinking sounds periodically
            if (drinkTimer % 2 == 0) {
                // Even values 0 to 24 each get a sound, thirteen in all.
                gnome.playSound(SoundEvents.GENERIC_DRINK, 0.6F, 1.0F + gnome.getRandom().nextFloat() * 0.2F);

                // Particle effects - make the held item bubble up
                if (!gnome.level().isClientSide && gnome.level() instanceof ServerLevel serverLevel) {
                    double x = gnome.getX();
                    double y = gnome.getY() + gnome.getBbHeight() * 0.4;
                    double z = gnome.getZ();

                    // Item particles rising upward
                    serverLevel.sendParticles(
                            new net.minecraft.core.particles.ItemParticleOption(ParticleTypes.ITEM, pickedUpPotion),
                            x, y, z, 3,
                            0.05, 0.05, 0.05, 0.08
                    );
                }
            }

            // Complete drinking - apply effects
            if (drinkTimer >= DRINK_DURATION) {
                // Without this component no effect is applied; splash and lingering potions are
                // drunk the same way.
                PotionContents potionContents = pickedUpPotion.get(DataComponents.POTION_CONTENTS);

                if (potionContents != null) {
                    // Apply each effect to the gnome
                    for (MobEffectInstance effect : potionContents.getAllEffects()) {
                        // Each instance is copied so the gnome gets its own effect object.
                        gnome.addEffect(new MobEffectInstance(effect));
                    }
                }

                // Sound effect for completing the drink
                gnome.playSound(SoundEvents.PLAYER_BURP, 0.6F, 0.8F + gnome.getRandom().nextFloat() * 0.4F);

                // Start cooldown
                cooldownTimer = COOLDOWN;

                // cooldownTimer is set before stop because stop leaves it untouched.
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // Resetting the phase fields lets the next start begin with walking; clearing the held
        // item and eating flag ends the drinking display whether the goal finished or was
        // interrupted.
        targetPotion = null;
        pickedUpPotion = null;
        drinkTimer = 0;
        hasPickedUp = false;
        gnome.setEating(false);
        gnome.setHeldItem(ItemStack.EMPTY);
        gnome.getNavigation().stop();
    }
}
