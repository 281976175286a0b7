// Stand-in for Minecraft's PathNavigation: walks straight at its target, no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * Always returns true; Minecraft returns false when no path can be found.
     */
    public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); targetEntity = null; this.speed = speed; return true; }
    public boolean moveTo(Entity entity, double speed) { targetEntity = entity; target = entity.position(); this.speed = speed; return true; }
    public void stop() { target = null; targetEntity = null; }
    public boolean isDone() { return target == null; }
    public Vec3 getTarget() { return target; }
    public double getSpeed() { return speed; }

    public void tick() {
        if (targetEntity != null) target = targetEntity.position();
        if (target == null) return;
        Vec3 diff = new Vec3(target.x - mob.getX(), 0, target.z - mob.getZ());
        double distance = diff.length();
        if (distance < 0.5) { stop(); return; }
        // The step goes straight into velocity; Minecraft hands the speed to the move control.
        double step = Math.min(distance, speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        Vec3 move = diff.scale(step / distance);
        mob.setDeltaMovement(move.x, mob.getDeltaMovement().y, move.z);
        mob.setYRot((float) Math.toDegrees(Math.atan2(diff.z, diff.x)) - 90.0F);
    }
}
