// Stand-in for Minecraft's Screen: only what the gnomes mod uses.
package net.minecraft.client.gui.screens;

public class Screen {}
