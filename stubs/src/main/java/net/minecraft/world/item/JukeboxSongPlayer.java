// Stand-in for Minecraft's JukeboxSongPlayer: only what the gnomes mod uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class JukeboxSongPlayer {
    private JukeboxSong song;

    public JukeboxSong getSong() { return song; }
    public void stop() { song = null; }
    /**
     * The game starts play through a level event, not by playing this sound.
     */
    public void play(Level level, BlockPos pos, JukeboxSong song) {
        this.song = song;
        if (level != null) level.playSound(null, pos, song.soundEvent(), SoundSource.RECORDS, 4.0F, 1.0F);
    }
}
