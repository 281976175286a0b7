// Stand-in for Minecraft's Sensing: a straight ray through the level's blocks.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }
    /**
     * Samples quarter-block points; Minecraft clips one ray and caches results per tick.
     */
    public boolean hasLineOfSight(Entity target) {
        Vec3 from = new Vec3(mob.getX(), mob.getEyeY(), mob.getZ()), to = new Vec3(target.getX(), target.getEyeY(), target.getZ());
        int steps = (int) Math.ceil(from.distanceTo(to) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (mob.level().getBlockState(pos).isSolidRender(mob.level(), pos)) return false;
        }
        return true;
    }
}
