// Stand-in for Minecraft's ExperienceOrb: only what the gnomes mod uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's orbs, these never seek players, merge or get absorbed.
 */
public class ExperienceOrb extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) { this(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); this.value = value; }
    public int getValue() { return value; }
    public static int getExperienceValue(int total) { for (int size : SIZES) if (total >= size) return size; return 1; }
}
