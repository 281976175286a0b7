package com.belbeno.gnomes.entity.ai;

import com.belbeno.gnomes.entity.GnomeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Walks to a note block within 10 blocks horizontally and 3 vertically, punches it once to play
 * its note, then waits COOLDOWN.
 */
public class GnomeHitNoteblockGoal extends Goal {
    private final GnomeEntity gnome;
    private BlockPos targetNoteblock;

    private int punchTimer = 0;
    private int cooldownTimer = 0;
    private int walkTimer = 0;

    /**
     * The timer only advances while the gnome is in range, so walking time is not counted.
     */
    private static final int PUNCH_DURATION = 5; // 0.25 seconds per punch
    private static final int COOLDOWN = 600; // 30 seconds cooldown between hitting noteblocks
    private static final int WALK_TIMEOUT = 200; // 10 seconds to reach the noteblock
    private static final double SEARCH_RADIUS = 10.0;

    public GnomeHitNoteblockGoal(GnomeEntity gnome) {
        this.gnome = gnome;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Check cooldown
        if (cooldownTimer > 0) {
            cooldownTimer--;
            return false;
        }

        // Can't punch if sleeping, fleeing, or doing other actions
        if (gnome.isSleeping() || gnome.isFleeing() || gnome.isPunching() || gnome.isDancing() || gnome.isEating()|| gnome.isHiding()) {
            return false;
        }

        // Very rare chance to hit noteblocks
        if (gnome.getRandom().nextFloat() > 0.001F) { // 0.1% chance - super rare!
            return false;
        }

        // Search for noteblocks nearby
        BlockPos gnomePos = gnome.blockPosition();
        // Scans 21 x 7 x 21 = 3087 positions and takes the first note block in iteration order,
        // not the nearest one.
        for (BlockPos pos : BlockPos.betweenClosed(
                gnomePos.offset(-(int)SEARCH_RADIUS, -3, -(int)SEARCH_RADIUS),
                gnomePos.offset((int)SEARCH_RADIUS, 3, (int)SEARCH_RADIUS))) {

            BlockState state = gnome.level().getBlockState(pos);
            if (state.is(Blocks.NOTE_BLOCK)) {
                targetNoteblock = pos.immutable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetNoteblock == null) {
            return false;
        }

        BlockState state = gnome.level().getBlockState(targetNoteblock);
        if (!state.is(Blocks.NOTE_BLOCK)) {
            return false;
        }

        // punchTimer stays 0 while walking, so the range check, the block check and the walk
        // timeout in tick() end the approach.
        return punchTimer < PUNCH_DURATION;
    }

    @Override
    public void start() {
        punchTimer = 0;
        walkTimer = 0;
        if (targetNoteblock != null) {
            gnome.getNavigation().moveTo(targetNoteblock.getX() + 0.5, targetNoteblock.getY(), targetNoteblock.getZ() + 0.5, 1.0D);
        }
    }

    @Override
    public void tick() {
        if (targetNoteblock == null) {
            return;
        }

        BlockState state = gnome.level().getBlockState(targetNoteblock);
        if (!state.is(Blocks.NOTE_BLOCK)) {
            stop();
            return;
        }

        double distanceSq = gnome.blockPosition().distSqr(targetNoteblock);
        // Squared whole-block distance 4 allows, for example, an offset of (2, 0, 0).
        if (distanceSq <= 4.0) { // Close enough to punch
            gnome.getNavigation().stop();

            // Rotate body and head to face the target immediately
            double dx = (targetNoteblock.getX() + 0.5) - gnome.getX();
            double dz = (targetNoteblock.getZ() + 0.5) - gnome.getZ();
            float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;

            // Current and previous rotations are set to the same value so the turn snaps into
            // place instead of easing over frames.
            gnome.setYRot(yaw);
            gnome.yRotO = yaw;
            gnome.setYBodyRot(yaw);
            gnome.yBodyRotO = yaw;
            gnome.setYHeadRot(yaw);
            gnome.yHeadRotO = yaw;

            punchTimer++;

            // Start punching animation immediately
            if (punchTimer == 1) {
                gnome.setPunching(true);
            }

            // Hit the noteblock on the way down of punch
            if (punchTimer == 3) {
                // Trigger the noteblock instrument/sound (keeps note block's tuning)
                gnome.level().blockEvent(targetNoteblock, state.getBlock(), 0, 0);

                // Punch sound effect
                gnome.playSound(
                        net.minecraft.sounds.SoundEvents.PLAYER_ATTACK_SWEEP,
                        1.0F,
                        1.0F
                );
            }

            // After fully completing punch (after 5 ticks), stop and end
            if (punchTimer >= PUNCH_DURATION) {
                gnome.setPunching(false);
                cooldownTimer = COOLDOWN;
                stop();
            }
        } else {
            // A note block it cannot reach, e.g. walled in, is given up without a pause.
            if (++walkTimer > WALK_TIMEOUT) {
                stop();
                return;
            }
            // Out of range, the path is requested again on every tick toward the block's centre.
            gnome.getNavigation().moveTo(targetNoteblock.getX() + 0.5, targetNoteblock.getY(), targetNoteblock.getZ() + 0.5, 1.0D);
        }
    }

    @Override
    public void stop() {
        targetNoteblock = null;
        punchTimer = 0;
        gnome.setPunching(false);
        gnome.getNavigation().stop();
    }
}
