// Stand-in for Minecraft's Entity: only what the gnomes mod uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO;
    public boolean hurtMarked;
    public int tickCount;
    private boolean onGround, removed, invisible, crouching;
    private int remainingFireTicks;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return new DamageSources(); }
    public CompoundTag getPersistentData() { return persistentData; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); yRotO = yRot; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    /**
     * partialTick is ignored; Minecraft interpolates between the previous and current rotation.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { double dx = x - v.x, dy = y - v.y, dz = z - v.z; return dx * dx + dy * dy + dz * dz; }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
    public boolean isCrouching() { return crouching; }
    public void setShiftKeyDown(boolean down) { crouching = down; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    /**
     * Refuses while already riding; Minecraft dismounts first, then switches vehicles.
     */
    public boolean startRiding(Entity mount) { if (vehicle != null || mount == this) return false; vehicle = mount; mount.passengers.add(this); return true; }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Only sets fire ticks; Minecraft also deals lightning damage.
     */
    public void thunderHit(ServerLevel level, LightningBolt lightning) { setRemainingFireTicks(160); }
    public void onAddedToLevel() {}
    public Vec3 getLeashOffset() { return new Vec3(0, getEyeHeight(), getBbWidth() * 0.4F); }
    public void playSound(SoundEvent sound, float volume, float pitch) { if (sound != null) level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch); }
    /**
     * Always spawns, with no pickup delay; Minecraft returns null on the client or for an empty
     * stack.
     */
    public ItemEntity spawnAtLocation(Item item) { ItemEntity e = new ItemEntity(level, x, y, z, new ItemStack(item)); level.addFreshEntity(e); return e; }
    public void addAdditionalSaveData(CompoundTag tag) {}
    public void readAdditionalSaveData(CompoundTag tag) {}
    /**
     * Writes only subclass data; Minecraft also saves position, motion, rotation and fire.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) { addAdditionalSaveData(tag); return tag; }
    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }

    public void tick() {
        tickCount++;
        // Only counts down; Minecraft also deals fire damage every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        move();
    }
    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) setPos(vehicle.x, vehicle.y + vehicle.getBbHeight(), vehicle.z);
    }
    /**
     * Stops only on solid blocks below the path and ignores walls and ceilings; Minecraft resolves
     * block-shape collisions on every axis.
     */
    protected void move() {
        Vec3 d = deltaMovement;
        double nx = x + d.x, ny = y + d.y, nz = z + d.z;
        onGround = false;
        for (int by = (int) Math.floor(y - 0.001); d.y <= 0 && !onGround && by >= Math.floor(ny - 0.001); by--) {
            BlockPos floor = BlockPos.containing(nx, by, nz);
            onGround = level.getBlockState(floor).isSolidRender(level, floor);
            if (onGround) ny = by + 1;
        }
        setPos(nx, ny, nz);
        deltaMovement = new Vec3(d.x * 0.6, onGround ? 0 : (d.y - 0.08) * 0.98, d.z * 0.6);
    }
}
