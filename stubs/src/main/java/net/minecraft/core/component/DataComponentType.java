// Stand-in for Minecraft's DataComponentType: only what the gnomes mod uses.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
