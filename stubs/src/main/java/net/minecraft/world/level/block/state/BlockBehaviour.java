// Stand-in for Minecraft's BlockBehaviour: only what the gnomes mod uses.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return VoxelShape.BLOCK; }
    public BlockState rotate(BlockState state, Rotation rotation) { return state; }
    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        private boolean solid = true;
        private float destroyTime, explosionResistance;
        private SoundType sound = SoundType.STONE;
        private NoteBlockInstrument instrument = NoteBlockInstrument.HARP;

        public static Properties of() { return new Properties(); }
        public Properties destroyTime(float t) { destroyTime = t; return this; }
        public Properties explosionResistance(float r) { explosionResistance = r; return this; }
        public Properties sound(SoundType s) { sound = s; return this; }
        /**
         * Clears the one flag behind isSolid and BlockState.isSolidRender; Minecraft keeps
         * occlusion and solidity as separate flags.
         */
        public Properties noOcclusion() { solid = false; return this; }
        public Properties instrument(NoteBlockInstrument i) { instrument = i; return this; }
        public boolean isSolid() { return solid; }
        public NoteBlockInstrument instrument() { return instrument; }
    }
}
