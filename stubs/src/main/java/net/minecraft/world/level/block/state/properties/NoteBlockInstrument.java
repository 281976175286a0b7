// Stand-in for Minecraft's NoteBlockInstrument: only what the gnomes mod uses.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument { HARP, CUSTOM_HEAD }
