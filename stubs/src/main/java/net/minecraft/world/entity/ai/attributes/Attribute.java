// Stand-in for Minecraft's Attribute: only what the gnomes mod uses.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {}
