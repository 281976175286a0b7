// Stand-in for Minecraft's MobCategory: only what the gnomes mod uses.
package net.minecraft.world.entity;

public enum MobCategory { CREATURE, MONSTER, MISC }
