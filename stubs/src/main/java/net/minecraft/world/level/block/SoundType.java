// Stand-in for Minecraft's SoundType: only what the gnomes mod uses.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
}
