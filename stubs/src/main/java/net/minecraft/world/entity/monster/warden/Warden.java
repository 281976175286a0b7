// Stand-in for Minecraft's Warden: only what the gnomes mod uses.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Warden extends PathfinderMob {
    private int anger;

    public Warden(EntityType<? extends Warden> type, Level level) { super(type, level); }
    /**
     * One shared anger value, ignoring the entity and listening flag.
     */
    public void increaseAngerAt(Entity entity, int amount, boolean listening) { anger = Math.min(150, anger + amount); }
    public AngerLevel getAngerLevel() { return AngerLevel.byAnger(anger); }
}
