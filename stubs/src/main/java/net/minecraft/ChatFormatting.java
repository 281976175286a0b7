// Stand-in for Minecraft's ChatFormatting: only what the gnomes mod uses.
package net.minecraft;

public enum ChatFormatting { WHITE, YELLOW }
