// Stand-in for Minecraft's Strider: only what the gnomes mod uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Strider extends PathfinderMob {
    public Strider(EntityType<? extends Strider> type, Level level) { super(type, level); }
}
