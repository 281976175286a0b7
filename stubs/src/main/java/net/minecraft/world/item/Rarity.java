// Stand-in for Minecraft's Rarity: only what the gnomes mod uses.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
