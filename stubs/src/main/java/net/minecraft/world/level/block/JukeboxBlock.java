// Stand-in for Minecraft's JukeboxBlock: only what the gnomes mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * There is no HAS_RECORD property here, unlike the game's jukebox.
 */
public class JukeboxBlock extends Block implements EntityBlock {
    public JukeboxBlock(Properties properties) { super(properties); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new JukeboxBlockEntity(pos, state); }
}
