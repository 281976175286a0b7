// Stand-in for Minecraft's Level: blocks, entities and what happened, kept in plain collections.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.NoteBlockEvent;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<BlockEventRecord> blockEvents = new ArrayList<>();
    public final List<BlockPos> neighborUpdates = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime = 1000;
    private float thunderLevel;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    /**
     * Day here is dayTime modulo 24000 below 12000, so the start value 1000 counts as day; the
     * game tests sky darkening instead.
     */
    public boolean isDay() { return dayTime % 24000 < 12000; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isThundering() { return thunderLevel > 0.9F; }
    public void setThunderLevel(float level) { thunderLevel = level; }
    /**
     * There is no light engine: block light is always 0, and sky light is 15 unless a
     * solid-rendering block stands higher in the same column, in which case it is 0.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return 0;
        for (BlockPos p : blocks.keySet()) if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && getBlockState(p).isSolidRender(this, p)) return 0;
        return 15;
    }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * The flags are ignored and true always comes back; the game honours the flag bits and returns
     * false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock eb) { BlockEntity be = eb.newBlockEntity(pos, state); be.setLevel(this); blockEntities.put(pos, be); }
        } else if (blockEntities.containsKey(pos)) blockEntities.get(pos).setBlockState(state);
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    /**
     * Drops one item registered under the block's name, with no loot table.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (dropBlock && !state.isAir()) addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(state.getBlock())))));
        return !state.isAir() && removeBlock(pos, false);
    }
    /**
     * Only records the position; no neighbour is told.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) { neighborUpdates.add(pos); }
    /**
     * Runs at once instead of being queued for the block; only note blocks react, always with the
     * harp sound.
     */
    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        blockEvents.add(new BlockEventRecord(pos, block, type, data));
        BlockState state = getBlockState(pos);
        if (block instanceof NoteBlock && state.is(block)) {
            int note = state.getValue(NoteBlock.NOTE);
            if (NeoForge.EVENT_BUS.post(new NoteBlockEvent.Play(this, pos, state)).isCanceled()) return;
            playSound(null, pos, SoundEvents.NOTE_BLOCK_HARP, SoundSource.RECORDS, 3.0F, (float) Math.pow(2.0, (note - 12) / 12.0));
            addParticle(ParticleTypes.NOTE, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, note / 24.0, 0, 0);
        }
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return getEntities(null, box, e -> type.isInstance(e) && filter.test(type.cast(e))).stream().map(type::cast).toList();
    }
    public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved() && (distance < 0 || from.distanceToSqr(p) < distance * distance) && (best == null || from.distanceToSqr(p) < from.distanceToSqr(best))) best = p;
        }
        return best;
    }
    public boolean addFreshEntity(Entity entity) { return addEntity(entity, false); }
    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled()) return false;
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }
    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) { if (e.isPassenger()) e.rideTick(); else e.tick(); }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Explosions, like sounds and particles below, are only recorded in the public lists; nothing
     * breaks or takes damage.
     */
    public Explosion explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) { Explosion e = new Explosion(source, x, y, z, power, interaction); explosions.add(e); return e; }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(new Sound(sound, source, x, y, z, volume, pitch)); }
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Particle(options, x, y, z, 1, Math.sqrt(dx * dx + dy * dy + dz * dz))); }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}
    public record Particle(ParticleOptions options, double x, double y, double z, int count, double speed) {}
    public record Explosion(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {}
    public record BlockEventRecord(BlockPos pos, Block block, int type, int data) {}
}
