/*
 * Lets a gnome sometimes pick up snow and throw a snowball at a nearby player, villager or other
 * gnome. canUse rolls a one-in-five-hundred chance, picks a random target within sixteen blocks,
 * then finds the first snow within twelve blocks sideways and three up or down. start paths to the
 * snow, and tick runs in two phases chosen by hasPickedUpSnow. First it walks until within two
 * blocks of the snow and takes one layer, then it runs a five-tick throw that launches on tick 3.
 * stop resets target, snow position, throw timer and phase, but not walkTimer or cooldownTimer.
 */
package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;

public class GnomeThrowSnowballGoal extends Goal {

    private final GnomeEntity gnome;
    private Entity target;
    private BlockPos targetSnow;
    private int throwTimer;
    private int cooldownTimer;
    private int walkTimer;
    /**
     * False during the walk to the snow and true from pickup until the throw finishes; it decides
     * which tick phase runs.
     */
    private boolean hasPickedUpSnow;
    private static final int THROW_DURATION = 5;
    private static final int COOLDOWN = 800;
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the snow
    private static final double SEARCH_RADIUS = 12.0;
    /**
     * The gnome's bounding box is grown by this much on every side, so targets are searched in a
     * box rather than a sphere.
     */
    private static final double TARGET_RANGE = 16.0;

    public GnomeThrowSnowballGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching()
                || gnome.isDancing() || gnome.isEating() || gnome.isHiding()) {
            return false;
        }

        if (gnome.getRandom().nextFloat() > 0.002f) return false;

        // Check for target
        target = findTarget();
        // The target is chosen first, so the larger block scan runs only when someone is around.
        if (target == null) return false;

        // Check for nearby snow — if none, do nothing (don't use cooldown)
        targetSnow = findNearbySnow();
        if (targetSnow == null) return false;

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (target == null || !target.isAlive()) return false;
        // Still walking to snow or still throwing
        if (!hasPickedUpSnow) {
            // Walking to snow — check it still exists
            if (targetSnow == null) return false;
            // Whether the snow is still there is checked in tick, which stops the goal if it has
            // gone.
            return true;
        }
        return throwTimer < THROW_DURATION;
    }

    @Override
    public void start() {
        throwTimer = 0;
        walkTimer = 0;
        hasPickedUpSnow = false;
        if (targetSnow != null) {
            // The path is set only here, at speed 1.1; the walking phase never re-issues it.
            gnome.getNavigation().moveTo(
                    targetSnow.getX() + 0.5,
                    targetSnow.getY(),
                    targetSnow.getZ() + 0.5,
                    1.1);
        }
    }

    @Override
    public void tick() {
        if (target == null || !target.isAlive()) {
            stop();
            return;
        }

        if (!hasPickedUpSnow) {
            // Walking to snow
            if (targetSnow == null || !isSnowAt(targetSnow)) {
                stop();
                return;
            }

            double distanceSq = gnome.blockPosition().distSqr(targetSnow);
            // Within two blocks by squared block distance, so the gnome grabs the snow from beside
            // it.
            if (distanceSq <= 4.0) {
                gnome.getNavigation().stop();
                removeSnowLayer();
                gnome.playSound(SoundEvents.SNOW_BREAK, 0.8f, 1.0f);
                // This tick then returns, so throwTimer first counts on the next tick.
                hasPickedUpSnow = true;
            } else if (++walkTimer > WALK_TIMEOUT) {
                // Snow it cannot reach is given up.
                stop();
            }
            return;
        }

        // Has snow — throw at target
        throwTimer++;

        // Face target
        double dx = target.getX() - gnome.getX();
        double dz = target.getZ() - gnome.getZ();
        // Yaw where 0 faces +Z; a target straight along +X gives atan2 of 0 and a yaw of -90.
        float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        gnome.setYRot(yaw);
        // Matching previous-tick rotations stops the turn from being interpolated.
        gnome.yRotO = yaw;
        gnome.setYBodyRot(yaw);
        gnome.yBodyRotO = yaw;
        gnome.setYHeadRot(yaw);
        gnome.yHeadRotO = yaw;

        if (throwTimer == 1) {
            gnome.setPunching(true);
        }

        // Tick 1 starts the pose, tick 3 throws, and tick 5 ends the goal and sets the cooldown.
        if (throwTimer == 3) {
            throwSnowball();
        }

        if (throwTimer >= THROW_DURATION) {
            gnome.setPunching(false);
            cooldownTimer = COOLDOWN;
            stop();
        }
    }

    @Override
    public void stop() {
        // Clearing target makes canContinueToUse return false, which ends the goal after tick
        // calls stop.
        target = null;
        targetSnow = null;
        throwTimer = 0;
        hasPickedUpSnow = false;
        gnome.setPunching(false);
        gnome.getNavigation().stop();
    }

    private void throwSnowball() {
        // On a client nothing spawns and the throw sound is skipped too.
        if (!(gnome.level() instanceof ServerLevel)) return;

        double dx = target.getX() - gnome.getX();
        // Aims from the gnome's mid-height to the target's mid-height; for two mobs of equal
        // height on the same floor dy is 0, so only the 0.1 lift below tilts the throw upward.
        double dy = target.getY() + target.getBbHeight() * 0.5 - (gnome.getY() + gnome.getBbHeight() * 0.5);
        double dz = target.getZ() - gnome.getZ();

        Snowball snowball = new Snowball(gnome.level(), gnome);
        // 1.5 is the launch speed and 1.0 the random spread.
        snowball.shoot(dx, dy + 0.1, dz, 1.5f, 1.0f);
        gnome.level().addFreshEntity(snowball);
        snowball.setItem(new ItemStack(Items.SNOWBALL));

        // Pitch varies randomly between 0.9 and 1.1.
        gnome.playSound(SoundEvents.SNOWBALL_THROW, 0.8f, 0.9f + gnome.getRandom().nextFloat() * 0.2f);
    }

    private Entity findTarget() {
        // getEntities leaves out the gnome itself, and the filter skips creative and spectator
        // players.
        List<Entity> candidates = gnome.level().getEntities(
                gnome, gnome.getBoundingBox().inflate(TARGET_RANGE),
                e -> (e instanceof Player player && !player.isCreative() && !player.isSpectator())
                        || e instanceof Villager
                        || (e instanceof GnomeEntity other && other != gnome));

        if (candidates.isEmpty()) return null;
        // Picks uniformly among all candidates rather than the closest one.
        return candidates.get(gnome.getRandom().nextInt(candidates.size()));
    }

    private BlockPos findNearbySnow() {
        BlockPos gnomePos = gnome.blockPosition();
        // Scans 25 by 7 by 25 positions and returns a copy of the first snow layer or snow block
        // in iteration order, since the iterator's position is mutable.
        for (BlockPos pos : BlockPos.betweenClosed(
                gnomePos.offset(-(int)SEARCH_RADIUS, -3, -(int)SEARCH_RADIUS),
                gnomePos.offset((int)SEARCH_RADIUS, 3, (int)SEARCH_RADIUS))) {
            if (isSnowAt(pos)) {
                return pos.immutable();
            }
        }
        return null;
    }

    private boolean isSnowAt(BlockPos pos) {
        Block block = gnome.level().getBlockState(pos).getBlock();
        return block == Blocks.SNOW || block == Blocks.SNOW_BLOCK;
    }

    private void removeSnowLayer() {
        BlockState state = gnome.level().getBlockState(targetSnow);
        if (state.getBlock() == Blocks.SNOW_BLOCK) {
            // A full snow block drops to a single layer, which is the snow layer's default state.
            gnome.level().setBlock(targetSnow, Blocks.SNOW.defaultBlockState(), 3);
        } else if (state.getBlock() == Blocks.SNOW) {
            int layers = state.getValue(SnowLayerBlock.LAYERS);
            // Each pickup takes one layer; for example three layers become two, and a single layer
            // is removed.
            if (layers <= 1) {
                gnome.level().removeBlock(targetSnow, false);
            } else {
                gnome.level().setBlock(targetSnow,
                        state.setValue(SnowLayerBlock.LAYERS, layers - 1), 3);
            }
        }
    }
}
