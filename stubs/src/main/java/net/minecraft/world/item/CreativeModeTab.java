// Stand-in for Minecraft's CreativeModeTab: only what the gnomes mod uses.
package net.minecraft.world.item;

public class CreativeModeTab {}
