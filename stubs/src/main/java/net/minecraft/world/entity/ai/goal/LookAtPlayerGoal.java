// Stand-in for Minecraft's LookAtPlayerGoal: looks at a nearby entity of a type for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float distance;
    private LivingEntity lookAt;
    private int time;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) { this.mob = mob; this.lookAtType = lookAtType; this.distance = distance; setFlags(EnumSet.of(Flag.LOOK)); }
    @Override public boolean canUse() {
        if (mob.getRandom().nextFloat() >= 0.02F) return false;
        // Takes the first match rather than the nearest, as Minecraft does.
        lookAt = mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(distance), e -> e != mob).stream().findFirst().orElse(null);
        return lookAt != null;
    }
    /**
     * Minecraft also stops once the target leaves range; this stub does not.
     */
    @Override public boolean canContinueToUse() { return lookAt.isAlive() && time > 0; }
    @Override public void start() { time = 40 + mob.getRandom().nextInt(40); }
    @Override public void tick() { mob.getLookControl().setLookAt(lookAt.getX(), lookAt.getEyeY(), lookAt.getZ()); time--; }
}
