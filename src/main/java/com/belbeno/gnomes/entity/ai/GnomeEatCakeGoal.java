/*
 * Lets a hurt gnome sometimes walk to a cake block within eight blocks horizontally and two
 * vertically, eat one slice over a timed animation, and heal. canUse rolls the chance and scans
 * for a cake, start issues a single path to the block's centre, and tick waits until the gnome's
 * block is beside it or gives up after WALK_TIMEOUT ticks, then counts eatTimer through a pause
 * and the eating phase. isEatingSlice separates the phases: while walking the goal lasts as long
 * as the cake exists, while eating only the timer decides.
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
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;

public class GnomeEatCakeGoal extends Goal {
    private final GnomeEntity gnome;
    private BlockPos targetCake;
    private int eatTimer = 0;
    /**
     * Decremented once per canUse call; only a finished meal sets it, so timing out or losing the
     * cake allows a new attempt at once.
     */
    private int cooldownTimer = 0;
    /**
     * Ticks spent out of range; the path from start is never reissued, so this ends an approach
     * that stalls.
     */
    private int walkTimer = 0;

    private boolean isEatingSlice = false;

    private static final int EAT_DURATION = 40; // 2 seconds
    private static final int COOLDOWN = 400; // 20 seconds cooldown
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the cake
    private static final double SEARCH_RADIUS = 8.0;

    /**
     * One shared stack, used only to give the eating particles a cake texture.
     */
    private static final ItemStack CAKE_PARTICLE_STACK = new ItemStack(Items.CAKE);

    public GnomeEatCakeGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching() || gnome.isDancing() || gnome.isEating() || gnome.isHiding()) {
            return false;
        }

        // Only a gnome below full health looks for cake.
        if (gnome.getHealth() >= gnome.getMaxHealth()) {
            return false;
        }

        // Passes when the roll is at most 0.005.
        if (gnome.getRandom().nextFloat() > 0.005F) {
            return false;
        }

        BlockPos gnomePos = gnome.blockPosition();
        // Scans 17 x 5 x 17 = 1445 positions and takes the first cake in iteration order, not the
        // nearest; betweenClosed reuses one mutable position, hence the immutable copy.
        for (BlockPos pos : BlockPos.betweenClosed(
                gnomePos.offset(-(int)SEARCH_RADIUS, -2, -(int)SEARCH_RADIUS),
                gnomePos.offset((int)SEARCH_RADIUS, 2, (int)SEARCH_RADIUS))) {
            BlockState state = gnome.level().getBlockState(pos);
            if (state.is(Blocks.CAKE)) {
                targetCake = pos.immutable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetCake == null) {
            return false;
        }

        // Once eating has begun the block is not checked here; tick re-reads it before taking a
        // bite.
        if (isEatingSlice) {
            return eatTimer < EAT_DURATION;
        }

        BlockState state = gnome.level().getBlockState(targetCake);
        return state.is(Blocks.CAKE);
    }

    @Override
    public void start() {
        eatTimer = 0;
        walkTimer = 0;
        isEatingSlice = false;
        if (targetCake != null) {
            gnome.getNavigation().moveTo(targetCake.getX() + 0.5, targetCake.getY(), targetCake.getZ() + 0.5, 0.8D);
        }
    }

    @Override
    public void tick() {
        if (targetCake == null) {
            return;
        }

        if (!isEatingSlice) {
            BlockState state = gnome.level().getBlockState(targetCake);
            if (!state.is(Blocks.CAKE)) {
                stop();
                return;
            }

            // Block distance: an offset of (1,0,1) gives 2 and counts as reached, (2,0,0) gives 4
            // and does not, so the gnome must stand beside or diagonal to the cake.
            double distanceSq = gnome.blockPosition().distSqr(targetCake);
            if (distanceSq <= 2.0) {
                gnome.getNavigation().stop();
                isEatingSlice = true;
                // A ten-tick pause; with the increment before the check, the bite lands fifty
                // ticks after arrival.
                eatTimer = -10;
            } else if (++walkTimer > WALK_TIMEOUT) {
                // A cake it cannot reach, e.g. on a ledge behind a wall, is given up.
                stop();
            }
            return;
        }

        eatTimer++;

        if (eatTimer >= 0) {
            gnome.setEating(true);
            gnome.getLookControl().setLookAt(targetCake.getX() + 0.5, targetCake.getY() + 0.5, targetCake.getZ() + 0.5);

            // Even ticks 0 to 40 give twenty-one sounds and particle bursts.
            if (eatTimer % 2 == 0) {
                gnome.playSound(SoundEvents.GENERIC_EAT, 0.6F, 1.0F + gnome.getRandom().nextFloat() * 0.2F);

                if (!gnome.level().isClientSide && gnome.level() instanceof ServerLevel serverLevel) {
                    double x = gnome.getX();
                    double y = gnome.getY() + gnome.getBbHeight() * 0.4;
                    double z = gnome.getZ();

                    serverLevel.sendParticles(
                            new ItemParticleOption(ParticleTypes.ITEM, CAKE_PARTICLE_STACK),
                            x, y, z, 3,
                            0.05, 0.05, 0.05, 0.08
                    );
                }
            }

            // The heal and cooldown follow whether or not the block is still a cake; only the
            // world change depends on that check.
            if (eatTimer >= EAT_DURATION) {
                if (!gnome.level().isClientSide) {
                    // Read the current state at the time of eating
                    BlockState state = gnome.level().getBlockState(targetCake);

                    // Verify it's still a cake (could have been changed by another source)
                    if (state.is(Blocks.CAKE)) {
                        // BITES runs from 0 to 6, so a cake already at 6 has one slice left and
                        // eating it removes the block.
                        int bites = state.getValue(CakeBlock.BITES);

                        if (bites < 6) {
                            // Increment bites using setBlock
                            gnome.level().setBlock(targetCake,
                                    state.setValue(CakeBlock.BITES, bites + 1), 3);
                        } else {
                            // Remove the cake once the last slice is eaten
                            gnome.level().removeBlock(targetCake, false);
                        }
                    }
                }

                // Healing effect (gnomes heal by eating!)
                gnome.heal(1.0F);
                gnome.playSound(SoundEvents.PLAYER_BURP, 0.8F, 0.8F + gnome.getRandom().nextFloat() * 0.4F);
                cooldownTimer = COOLDOWN;
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // walkTimer and cooldownTimer are left alone; start resets the former and only a finished
        // meal sets the latter.
        targetCake = null;
        eatTimer = 0;
        isEatingSlice = false;
        gnome.setEating(false);
        gnome.getNavigation().stop();
    }
}
