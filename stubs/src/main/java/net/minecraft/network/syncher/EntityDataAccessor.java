// Stand-in for Minecraft's EntityDataAccessor: only what the gnomes mod uses.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
