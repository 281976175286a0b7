// Stand-in for NeoForge's NoteBlockEvent: only what the gnomes mod uses.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * No note or instrument accessors, which NeoForge's event has.
 */
public abstract class NoteBlockEvent extends BlockEvent {
    protected NoteBlockEvent(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }

    public static class Play extends NoteBlockEvent implements ICancellableEvent {
        public Play(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }
    }
}
