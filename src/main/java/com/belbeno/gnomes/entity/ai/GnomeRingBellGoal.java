/*
 * Lets a gnome sometimes walk to a bell within ten blocks sideways and three up or down and strike
 * it. canUse rolls a one-in-a-thousand chance before scanning for a bell, and start paths toward
 * it. tick keeps walking until the gnome is within two blocks, then runs a five-tick swing that
 * rings on the third tick. stop clears the shared target and punch counter. A finished swing sets
 * an 800-call cooldown that counts down only inside canUse.
 */
package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GnomeRingBellGoal extends Goal {

    private final GnomeEntity gnome;
    private BlockPos targetBell;
    private int punchTimer;
    private int cooldownTimer;
    private int walkTimer;
    private static final int PUNCH_DURATION = 5;
    private static final int COOLDOWN = 800;
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the bell
    private static final double SEARCH_RADIUS = 10.0;

    public GnomeRingBellGoal(GnomeEntity gnome) {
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

        if (gnome.getRandom().nextFloat() > 0.001f) return false;

        BlockPos gnomePos = gnome.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                gnomePos.offset(-(int)SEARCH_RADIUS, -3, -(int)SEARCH_RADIUS),
                gnomePos.offset((int)SEARCH_RADIUS, 3, (int)SEARCH_RADIUS))) {

            BlockState state = gnome.level().getBlockState(pos);
            // The first bell in iteration order over the 21 by 7 by 21 box wins; unlike buttons,
            // no state of the bell rules it out.
            if (state.is(Blocks.BELL)) {
                // Copied because betweenClosed reuses one mutable position.
                targetBell = pos.immutable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetBell == null) return false;
        BlockState state = gnome.level().getBlockState(targetBell);
        if (!state.is(Blocks.BELL)) return false;
        // Walking ticks don't advance punchTimer, so the goal lasts until the swing finishes, the
        // bell is gone, or stop clears the target.
        return punchTimer < PUNCH_DURATION;
    }

    @Override
    public void start() {
        punchTimer = 0;
        walkTimer = 0;
        if (targetBell != null) {
            gnome.getNavigation().moveTo(
                    targetBell.getX() + 0.5,
                    targetBell.getY(),
                    targetBell.getZ() + 0.5,
                    1.0);
        }
    }

    @Override
    public void tick() {
        if (targetBell == null) return;

        BlockState state = gnome.level().getBlockState(targetBell);
        if (!state.is(Blocks.BELL)) {
            stop();
            return;
        }

        // A squared block distance of at most 4 means within two blocks, such as an offset of (2,
        // 0, 0).
        double distanceSq = gnome.blockPosition().distSqr(targetBell);

        if (distanceSq <= 4.0) {
            gnome.getNavigation().stop();

            // Face the bell
            double dx = targetBell.getX() + 0.5 - gnome.getX();
            double dz = targetBell.getZ() + 0.5 - gnome.getZ();
            // Converts the atan2 angle from +X into yaw, where 0 faces +Z; a bell along -X gives
            // 180 degrees minus 90, so a yaw of 90.
            float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            gnome.setYRot(yaw);
            // Matching previous-tick rotations stops the turn from being interpolated.
            gnome.yRotO = yaw;
            gnome.setYBodyRot(yaw);
            gnome.yBodyRotO = yaw;
            gnome.setYHeadRot(yaw);
            gnome.yHeadRotO = yaw;

            punchTimer++;

            if (punchTimer == 1) {
                gnome.setPunching(true);
            }

            // Ring bell on tick 3
            if (punchTimer == 3) {
                if (state.getBlock() instanceof BellBlock bellBlock) {
                    // Passes the bell's own facing as the side struck; attemptToRing does the
                    // ringing itself.
                    var face = state.getValue(BellBlock.FACING);
                    bellBlock.attemptToRing(gnome.level(), targetBell, face);
                }
                // The swing sound plays on tick 3 whether or not the bell rang.
                gnome.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
            }

            if (punchTimer >= PUNCH_DURATION) {
                gnome.setPunching(false);
                // Set before stop, which leaves cooldownTimer unchanged.
                cooldownTimer = COOLDOWN;
                stop();
            }
        } else {
            // A bell it cannot reach is given up without a pause.
            if (++walkTimer > WALK_TIMEOUT) {
                stop();
                return;
            }
            // Walk toward bell
            gnome.getNavigation().moveTo(
                    targetBell.getX() + 0.5,
                    targetBell.getY(),
                    targetBell.getZ() + 0.5,
                    1.0);
        }
    }

    @Override
    public void stop() {
        targetBell = null;
        punchTimer = 0;
        gnome.setPunching(false);
        gnome.getNavigation().stop();
    }
}
