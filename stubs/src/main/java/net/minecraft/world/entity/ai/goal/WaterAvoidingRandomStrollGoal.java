// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: walks now and then to a random dry spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; setFlags(EnumSet.of(Flag.MOVE)); }
    @Override public boolean canUse() { return mob.getRandom().nextInt(120) == 0; }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    /**
     * Only the chosen block is tested for water; Minecraft searches for a land position before
     * starting.
     */
    @Override public void start() {
        double x = mob.getX() + mob.getRandom().nextInt(21) - 10, z = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        if (!mob.level().getBlockState(BlockPos.containing(x, mob.getY(), z)).is(net.minecraft.world.level.block.Blocks.WATER)) mob.getNavigation().moveTo(x, mob.getY(), z, speed);
    }
    @Override public void stop() { mob.getNavigation().stop(); }
}
