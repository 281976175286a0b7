// Stand-in for Minecraft's SpawnPlacementTypes: only what the gnomes mod uses.
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};
}
