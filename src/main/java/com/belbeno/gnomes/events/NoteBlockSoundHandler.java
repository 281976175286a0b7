package com.belbeno.gnomes.events;

import com.belbeno.gnomes.block.entity.GnomeHeadBlockEntity;
import com.belbeno.gnomes.sounds.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.NoteBlockEvent;

/**
 * Customizes note block sounds for gnome heads above them.
 * When a note block with a gnome head above is played, it plays the gnome hurt sound instead
 * and notifies the gnome head of the played note.
 * Pitch follows the actual note block pitch.
 */
@EventBusSubscriber(modid = "gnomes")
public class NoteBlockSoundHandler {
    
    /**
     * A gnome head block entity directly above the note block replaces the note sound with the
     * gnome hurt sound.
     */
    @SubscribeEvent
    public static void onNoteBlockPlay(NoteBlockEvent.Play event) {
        Level level = (Level) event.getLevel();
        BlockPos notePos = event.getPos();
        BlockState noteState = event.getState();
        
        // Check if there's a gnome head above
        BlockPos abovePos = notePos.above();
        BlockEntity blockEntity = level.getBlockEntity(abovePos);
        
        // The pitch follows the note: note 0 gives 2^(-1) = 0.5, note 12 gives 1.0, and note 24
        // gives 2.0. The sound is played with a null player, so everyone nearby hears it,
        // including whoever triggered it.
        if (blockEntity instanceof GnomeHeadBlockEntity gnomeHead) {
            // Cancel the original note block sound
            event.setCanceled(true);
            
            // Get the note value (0-24) and convert to pitch
            int note = noteState.getValue(NoteBlock.NOTE);
            
            // Convert note (0-24, centered at 12) to pitch
            // Note 12 = pitch 1.0, each note away is 1 semitone
            float pitch = (float) Math.pow(2.0, (note - 12) / 12.0);
            
            // Play gnome hurt sound with calculated pitch (RECORDS source, like note blocks)
            level.playSound(null, notePos, ModSounds.GNOME_HURT.get(), SoundSource.RECORDS, 3.0f, pitch);
            
            // Notify the gnome head with the note value
            gnomeHead.noteBlockPlayedAbove(note);
        }
    }
}
