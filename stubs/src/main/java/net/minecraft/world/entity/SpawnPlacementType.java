// Stand-in for Minecraft's SpawnPlacementType: only what the gnomes mod uses.
package net.minecraft.world.entity;

public interface SpawnPlacementType {}
