// Stand-in for Minecraft's JukeboxBlockEntity: only what the gnomes mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.JukeboxSongPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private final JukeboxSongPlayer songPlayer = new JukeboxSongPlayer();

    public JukeboxBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.JUKEBOX, pos, state); }
    public JukeboxSongPlayer getSongPlayer() { return songPlayer; }
    /**
     * Keeps no item, unlike Minecraft; only plays or stops the stack's song.
     */
    public void setTheItem(ItemStack stack) {
        var key = stack.get(DataComponents.JUKEBOX_PLAYABLE);
        if (key == null) { songPlayer.stop(); return; }
        songPlayer.play(level, worldPosition, JukeboxSong.load(key));
    }
}
