// Stand-in for Minecraft's TreeGrower: only what the gnomes mod uses.
package net.minecraft.world.level.block.grower;

public class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower(), BIRCH = new TreeGrower(), SPRUCE = new TreeGrower(), ACACIA = new TreeGrower(), CHERRY = new TreeGrower();
}
