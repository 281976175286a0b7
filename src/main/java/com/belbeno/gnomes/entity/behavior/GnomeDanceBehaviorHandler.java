/*
 * Each tick, sets the gnome's dancing flag from whether a jukebox within 10 blocks on every axis
 * is playing a song, unless the gnome is panicking, punching or sleeping. A random dance style is
 * chosen only when dancing starts, and navigation is halted on every tick the gnome dances.
 */
package com.belbeno.gnomes.entity.behavior;

import com.belbeno.gnomes.entity.GnomeEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

public class GnomeDanceBehaviorHandler {
    private final GnomeEntity gnome;

    public GnomeDanceBehaviorHandler(GnomeEntity gnome) {
        this.gnome = gnome;
    }

    public void tick() {
        boolean shouldDance = false;
        // Only dance if not panicking, punching or sleeping
        if (gnome.getPanicTimer() <= 0 && !gnome.isPunching() && !gnome.isSleeping()) {
            BlockPos pos = gnome.blockPosition();
            // Scans a 21 by 21 by 21 cube, 9261 positions, on each tick, and stops at the first
            // jukebox that has a song.
            for (BlockPos checkPos : BlockPos.betweenClosed(pos.offset(-10, -10, -10), pos.offset(10, 10, 10))) {
                if (gnome.level().getBlockState(checkPos).getBlock() instanceof JukeboxBlock) {
                    if (gnome.level().getBlockEntity(checkPos) instanceof JukeboxBlockEntity jukebox) {
                        if (jukebox.getSongPlayer().getSong() != null) {
                            shouldDance = true;
                            break;
                        }
                    }
                }
            }
            
            if (shouldDance && !gnome.isDancing()) {
                String[] types = {"rave", "club", "scape"};
                String chosenDance = types[gnome.getRandom().nextInt(types.length)];
                gnome.setDanceType(chosenDance);
            }
        }
        
        // This runs even when the guard above fails, so panicking, punching or sleeping always
        // clears dancing.
        gnome.setDancing(shouldDance);
        if (shouldDance) {
            gnome.getNavigation().stop();
        }
    }
}
