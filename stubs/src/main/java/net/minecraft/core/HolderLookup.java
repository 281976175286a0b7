// Stand-in for Minecraft's HolderLookup: only what the gnomes mod uses.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
