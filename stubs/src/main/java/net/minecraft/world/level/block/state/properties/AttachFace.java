// Stand-in for Minecraft's AttachFace: only what the gnomes mod uses.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace { FLOOR, WALL, CEILING }
