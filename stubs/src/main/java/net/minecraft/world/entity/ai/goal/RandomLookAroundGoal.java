// Stand-in for Minecraft's RandomLookAroundGoal: looks in a random direction for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double relX, relZ;
    private int time;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean canContinueToUse() { return time >= 0; }
    @Override public void start() { double a = mob.getRandom().nextDouble() * Math.PI * 2; relX = Math.cos(a); relZ = Math.sin(a); time = 20 + mob.getRandom().nextInt(20); }
    @Override public void tick() { time--; mob.getLookControl().setLookAt(mob.getX() + relX, mob.getEyeY(), mob.getZ() + relZ); }
}
