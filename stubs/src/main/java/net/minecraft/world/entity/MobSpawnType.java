// Stand-in for Minecraft's MobSpawnType: only what the gnomes mod uses.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWN_EGG }
