// Stand-in for Minecraft's Heightmap: only what the gnomes mod uses.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
