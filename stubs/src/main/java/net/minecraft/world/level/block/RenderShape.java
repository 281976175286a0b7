// Stand-in for Minecraft's RenderShape: only what the gnomes mod uses.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
