// Stand-in for Minecraft's BlockItem: only what the gnomes mod uses.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
    /**
     * Unlike the game's, there is no placement check, sound or use of the item; the state comes
     * back.
     */
    public BlockState place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        context.getLevel().setBlock(context.getClickedPos(), state, 3);
        return state;
    }
}
