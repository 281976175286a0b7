// Stand-in for Minecraft's LookControl: only what the gnomes mod uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }
    public void setLookAt(double x, double y, double z) { wanted = new Vec3(x, y, z); }
    public void tick() {
        if (wanted == null) return;
        double dx = wanted.x - mob.getX(), dz = wanted.z - mob.getZ();
        // Snaps yaw at once and ignores pitch; Minecraft turns the head gradually.
        if (dx * dx + dz * dz > 1.0E-6) mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        wanted = null;
    }
}
