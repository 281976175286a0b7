// Stand-in for Minecraft's Fox: only what the gnomes mod uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Fox extends PathfinderMob {
    private boolean sleeping;

    public Fox(EntityType<? extends Fox> type, Level level) { super(type, level); }
    @Override public boolean isSleeping() { return sleeping; }
    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }
}
