// Stand-in for Minecraft's SoundSource: only what the gnomes mod uses.
package net.minecraft.sounds;

public enum SoundSource { MASTER, RECORDS, BLOCKS, NEUTRAL, PLAYERS }
