/*
 * Lets a hurt gnome sometimes walk to a brown or red mushroom block within five blocks
 * horizontally and two vertically, pick it, hold the matching item while eating, and heal. canUse
 * rolls the chance and finds a mushroom, start paths to it once, and tick waits for the gnome to
 * stand beside it or gives up after WALK_TIMEOUT ticks. Picking breaks the block at once, so after
 * that hasPickedMushroom stops the block checks and eatTimer alone runs the meal to its end.
 */
package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GnomeEatMushroomGoal extends Goal {
    private final GnomeEntity gnome;
    private BlockPos targetMushroom;
    /**
     * Set when the block is broken and used for the held item and particles until stop clears it.
     */
    private ItemStack mushroomToEat;
    private int eatTimer = 0;
    /**
     * Counts canUse calls, 600 of them after a finished meal; giving up leaves it at 0.
     */
    private int cooldownTimer = 0;
    private int walkTimer = 0;

    private boolean hasPickedMushroom = false;

    private static final int EAT_DURATION = 30;
    private static final int COOLDOWN = 600;
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the mushroom

    public GnomeEatMushroomGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching() || gnome.isDancing()) {
            return false;
        }

        // Only a gnome below full health searches.
        if (gnome.getHealth() >= gnome.getMaxHealth()) {
            return false;
        }

        if (gnome.getRandom().nextFloat() > 0.005F) {
            return false;
        }

        BlockPos gnomePos = gnome.blockPosition();
        // Scans 11 x 5 x 11 = 605 positions and takes the first mushroom in iteration order;
        // immutable keeps it fixed as the iterator reuses its position.
        for (BlockPos pos : BlockPos.betweenClosed(gnomePos.offset(-5, -2, -5), gnomePos.offset(5, 2, 5))) {
            BlockState state = gnome.level().getBlockState(pos);
            if (state.is(Blocks.BROWN_MUSHROOM) || state.is(Blocks.RED_MUSHROOM)) {
                targetMushroom = pos.immutable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetMushroom == null) {
            return false;
        }

        if (!hasPickedMushroom) {
            BlockState state = gnome.level().getBlockState(targetMushroom);
            if (!state.is(Blocks.BROWN_MUSHROOM) && !state.is(Blocks.RED_MUSHROOM)) {
                return false;
            }
        }

        // While walking eatTimer stays 0, so this holds until tick picks the mushroom, loses it or
        // times out.
        return eatTimer < EAT_DURATION;
    }

    @Override
    public void start() {
        eatTimer = 0;
        walkTimer = 0;
        hasPickedMushroom = false;
        mushroomToEat = null;
        // targetMushroom is not null-checked, so start relies on canUse having just set it.
        gnome.getNavigation().moveTo(targetMushroom.getX(), targetMushroom.getY(), targetMushroom.getZ(), 0.8D);
    }

    @Override
    public void tick() {
        if (targetMushroom == null) {
            return;
        }

        if (!hasPickedMushroom) {
            BlockState state = gnome.level().getBlockState(targetMushroom);
            if (!state.is(Blocks.BROWN_MUSHROOM) && !state.is(Blocks.RED_MUSHROOM)) {
                stop();
                return;
            }

            // Reached means a squared block distance of at most 2, e.g. (1,0,1) but not (2,0,0).
            if (gnome.blockPosition().distSqr(targetMushroom) <= 2.0) {
                gnome.getNavigation().stop();

                // The item kind is read from the block state before the block is destroyed.
                mushroomToEat = state.is(Blocks.BROWN_MUSHROOM)
                        ? new ItemStack(Items.BROWN_MUSHROOM)
                        : new ItemStack(Items.RED_MUSHROOM);

                // false means no item drops, so the held stack is the only copy.
                gnome.level().destroyBlock(targetMushroom, false);
                gnome.setHeldItem(mushroomToEat);
                gnome.playSound(SoundEvents.ITEM_PICKUP, 0.5F, 1.0F);

                hasPickedMushroom = true;
                // -10 climbs to 0 after ten ticks and to EAT_DURATION 30 after forty, when the
                // gnome heals 2.0 points.
                eatTimer = -10;
            } else if (++walkTimer > WALK_TIMEOUT) {
                // A mushroom it cannot get within range of is given up.
                stop();
            }
            return;
        }

        eatTimer++;

        if (eatTimer >= 0) {
            gnome.setEating(true);
            gnome.getLookControl().setLookAt(targetMushroom.getX() + 0.5, targetMushroom.getY() + 0.5, targetMushroom.getZ() + 0.5);

            // Even ticks 0 to 30 give sixteen sounds and particle bursts.
            if (eatTimer % 2 == 0) {
                gnome.playSound(SoundEvents.GENERIC_EAT, 0.6F, 1.0F + gnome.getRandom().nextFloat() * 0.2F);

                if (!gnome.level().isClientSide && gnome.level() instanceof ServerLevel serverLevel) {
                    double x = gnome.getX();
                    double y = gnome.getY() + gnome.getBbHeight() * 0.4;
                    double z = gnome.getZ();

                    serverLevel.sendParticles(
                            new ItemParticleOption(ParticleTypes.ITEM, mushroomToEat),
                            x, y, z, 3,
                            0.05, 0.05, 0.05, 0.08
                    );
                }
            }

            if (eatTimer >= EAT_DURATION) {
                gnome.heal(2.0F);
                gnome.playSound(SoundEvents.PLAYER_BURP, 0.8F, 0.8F + gnome.getRandom().nextFloat() * 0.4F);
                cooldownTimer = COOLDOWN;
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // The eating flag and held item are reset here so an interrupted meal leaves no mushroom
        // in hand.
        targetMushroom = null;
        mushroomToEat = null;
        eatTimer = 0;
        hasPickedMushroom = false;
        gnome.setEating(false);
        gnome.setHeldItem(ItemStack.EMPTY);
        gnome.getNavigation().stop();
    }
}
