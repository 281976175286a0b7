// Stand-in for Minecraft's Snowball: only what the gnomes mod uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Snowball extends Entity {
    private Entity owner;
    private ItemStack item = ItemStack.EMPTY;

    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }
    public Snowball(Level level, LivingEntity owner) { this(EntityType.SNOWBALL, level); this.owner = owner; setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ()); }
    public Entity getOwner() { return owner; }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 d = new Vec3(x, y, z).normalize();
        // Each random offset here runs from 0 up to 0.0075 × inaccuracy, so it is never negative;
        // the game's offsets are centred on zero.
        setDeltaMovement(d.add(random.nextDouble() * 0.0075 * inaccuracy, random.nextDouble() * 0.0075 * inaccuracy, random.nextDouble() * 0.0075 * inaccuracy).scale(velocity));
    }
}
