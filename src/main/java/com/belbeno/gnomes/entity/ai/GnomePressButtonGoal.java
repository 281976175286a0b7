/*
 * Lets a gnome sometimes walk to an unpowered button or lever within ten blocks sideways and three
 * up or down, then swing at it and switch it on or off. canUse rolls a small chance and then scans
 * for a target, start sends the gnome toward it, and tick walks until in range and then runs a
 * five-tick punch that presses on the third tick. stop clears the target. The target and the
 * counters are fields shared across these calls, and the cooldown set after a finished press
 * counts down only while canUse is polled.
 */
package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;

public class GnomePressButtonGoal extends Goal {

    private final GnomeEntity gnome;
    private BlockPos targetButton;
    /**
     * Counts ticks spent in range of the target; start and stop both reset it to zero, so each
     * attempt begins its punch at tick one.
     */
    private int punchTimer;
    /**
     * Set to COOLDOWN only after a completed press, never after a walk that was given up.
     */
    private int cooldownTimer;
    private int walkTimer;
    private static final int PUNCH_DURATION = 5;
    private static final int COOLDOWN = 600;
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the button
    private static final double SEARCH_RADIUS = 10.0;

    public GnomePressButtonGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        // Claiming MOVE and LOOK keeps the goal selector from running this alongside other goals
        // that steer or turn the gnome.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Goes down by one per canUse call, and only while the goal isn't running.
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching()
                || gnome.isDancing() || gnome.isEating() || gnome.isHiding()) {
            return false;
        }

        // Only about one poll in a thousand gets past here, which keeps the block scan below rare.
        if (gnome.getRandom().nextFloat() > 0.001f) return false;

        BlockPos gnomePos = gnome.blockPosition();
        // Scans a 21 by 7 by 21 box of 3087 positions around the gnome's block and takes the first
        // unpowered button or lever in iteration order.
        for (BlockPos pos : BlockPos.betweenClosed(
                gnomePos.offset(-(int)SEARCH_RADIUS, -3, -(int)SEARCH_RADIUS),
                gnomePos.offset((int)SEARCH_RADIUS, 3, (int)SEARCH_RADIUS))) {

            BlockState state = gnome.level().getBlockState(pos);
            Block block = state.getBlock();

            if (block instanceof ButtonBlock || block instanceof LeverBlock) {
                // Check if button is powered (not already pressed)
                boolean isPowered = false;
                if (block instanceof ButtonBlock) {
                    isPowered = state.getValue(ButtonBlock.POWERED);
                } else if (block instanceof LeverBlock) {
                    isPowered = state.getValue(LeverBlock.POWERED);
                }

                if (!isPowered) {
                    // betweenClosed reuses one mutable position while iterating, so it is copied
                    // before being stored.
                    targetButton = pos.immutable();
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetButton == null) return false;
        BlockState state = gnome.level().getBlockState(targetButton);
        Block block = state.getBlock();
        if (!(block instanceof ButtonBlock || block instanceof LeverBlock)) return false;
        // Walking ticks don't advance punchTimer, so only the five punch ticks end the goal here.
        return punchTimer < PUNCH_DURATION;
    }

    @Override
    public void start() {
        punchTimer = 0;
        walkTimer = 0;
        if (targetButton != null) {
            gnome.getNavigation().moveTo(
                    targetButton.getX(),
                    targetButton.getY(),
                    targetButton.getZ(),
                    1.0);
        }
    }

    @Override
    public void tick() {
        if (targetButton == null) return;

        BlockState state = gnome.level().getBlockState(targetButton);
        Block block = state.getBlock();

        if (!(block instanceof ButtonBlock || block instanceof LeverBlock)) {
            // stop clears targetButton, so canContinueToUse then returns false and the goal ends.
            stop();
            return;
        }

        // Squared distance between block positions, so being within two blocks counts: an offset
        // of (1, 1, 1) gives 3 and is in range, while (2, 1, 0) gives 5 and is not.
        double distanceSq = gnome.blockPosition().distSqr(targetButton);

        if (distanceSq <= 4.0) {
            gnome.getNavigation().stop();

            // Face the button
            double dx = targetButton.getX() + 0.5 - gnome.getX();
            double dz = targetButton.getZ() + 0.5 - gnome.getZ();
            // Converts the atan2 angle from +X into yaw, where 0 faces +Z; a button straight along
            // +Z gives 90 degrees minus 90, so a yaw of 0.
            float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            gnome.setYRot(yaw);
            // Setting each previous-tick rotation to the same value makes the turn snap instead of
            // being interpolated from the old heading.
            gnome.yRotO = yaw;
            gnome.setYBodyRot(yaw);
            gnome.yBodyRotO = yaw;
            gnome.setYHeadRot(yaw);
            gnome.yHeadRotO = yaw;

            punchTimer++;

            if (punchTimer == 1) {
                gnome.setPunching(true);
            }

            // Press on tick 3
            if (punchTimer == 3) {
                if (block instanceof ButtonBlock buttonBlock) {
                    // The button handles its own powered state, sound and timed release; no player
                    // is passed as the presser.
                    buttonBlock.press(state, gnome.level(), targetButton, null);
                } else if (block instanceof LeverBlock) {
                    // Toggle lever
                    state = state.cycle(LeverBlock.POWERED);
                    // Flag 3 both updates neighbours and sends the change to clients.
                    gnome.level().setBlock(targetButton, state, 3);
                    // Pitch is 0.6 when the lever has just turned on and 0.5 when it turned off.
                    gnome.level().playSound(null, targetButton,
                            SoundEvents.LEVER_CLICK, SoundSource.BLOCKS,
                            0.3f, state.getValue(LeverBlock.POWERED) ? 0.6f : 0.5f);
                    gnome.level().updateNeighborsAt(targetButton, block);
                    var face = state.getValue(LeverBlock.FACE);
                    // A lever also powers the block it is mounted on, so that block's neighbours
                    // are updated as well.
                    gnome.level().updateNeighborsAt(
                            targetButton.relative(getConnectedDirection(state, face)), block);
                }
                gnome.playSound(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
            }

            if (punchTimer >= PUNCH_DURATION) {
                gnome.setPunching(false);
                cooldownTimer = COOLDOWN;
                stop();
            }
        } else {
            // A button it cannot reach, such as one three blocks up, is given up without a pause.
            if (++walkTimer > WALK_TIMEOUT) {
                stop();
                return;
            }
            gnome.getNavigation().moveTo(
                    targetButton.getX() + 0.5,
                    targetButton.getY(),
                    targetButton.getZ() + 0.5,
                    1.0);
        }
    }

    @Override
    public void stop() {
        targetButton = null;
        punchTimer = 0;
        gnome.setPunching(false);
        gnome.getNavigation().stop();
    }

    /**
     * Returns the side of the lever that touches its supporting block: below for floor levers,
     * above for ceiling levers, and opposite the facing for wall levers.
     */
    private Direction getConnectedDirection(BlockState state, AttachFace face) {
        return switch (face) {
            case FLOOR -> Direction.DOWN;
            case WALL -> state.getValue(LeverBlock.FACING).getOpposite();
            case CEILING -> Direction.UP;
        };
    }
}
