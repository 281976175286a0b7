// Stand-in for Minecraft's Style: only what the gnomes mod uses.
package net.minecraft.network.chat;

public record Style(net.minecraft.ChatFormatting getColor) {}
