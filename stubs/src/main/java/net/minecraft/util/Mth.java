// Stand-in for Minecraft's Mth: only what the gnomes mod uses.
package net.minecraft.util;

public class Mth {
    public static int floor(double d) { return (int) Math.floor(d); }
}
