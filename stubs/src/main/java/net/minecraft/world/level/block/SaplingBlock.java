// Stand-in for Minecraft's SaplingBlock: only what the gnomes mod uses.
package net.minecraft.world.level.block;

public class SaplingBlock extends Block {
    public SaplingBlock(Properties properties) { super(properties); }
}
