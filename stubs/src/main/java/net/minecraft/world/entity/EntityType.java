// Stand-in for Minecraft's EntityType: only what the gnomes mod uses.
package net.minecraft.world.entity;

import java.lang.reflect.Field;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>of((t, l) -> new Player(l), MobCategory.MISC).sized(0.6F, 1.8F).build("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).build("experience_orb");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0, 0).build("lightning_bolt");
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F).build("falling_block");
    public static final EntityType<Snowball> SNOWBALL = Builder.<Snowball>of(Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F).build("snowball");
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = Builder.<FireworkRocketEntity>of(FireworkRocketEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("firework_rocket");
    public static final EntityType<Fox> FOX = Builder.<Fox>of(Fox::new, MobCategory.CREATURE).sized(0.6F, 0.7F).build("fox");
    public static final EntityType<Strider> STRIDER = Builder.<Strider>of(Strider::new, MobCategory.CREATURE).sized(0.9F, 1.7F).build("strider");
    public static final EntityType<Warden> WARDEN = Builder.<Warden>of(Warden::new, MobCategory.MONSTER).sized(0.9F, 2.9F).build("warden");
    public static final EntityType<Villager> VILLAGER = Builder.<Villager>of(Villager::new, MobCategory.CREATURE).sized(0.6F, 1.95F).build("villager");
    public static final EntityType<PathfinderMob>
        PIG = mob("pig"),
        COW = mob("cow"),
        SHEEP = mob("sheep"),
        CHICKEN = mob("chicken"),
        RABBIT = mob("rabbit"),
        WOLF = mob("wolf"),
        PARROT = mob("parrot"),
        BAT = mob("bat"),
        FROG = mob("frog"),
        ARMADILLO = mob("armadillo"),
        TURTLE = mob("turtle"),
        CAT = mob("cat"),
        BEE = mob("bee"),
        PANDA = mob("panda"),
        LLAMA = mob("llama"),
        ZOMBIE = mob("zombie"),
        SKELETON = mob("skeleton"),
        CREEPER = mob("creeper"),
        SPIDER = mob("spider"),
        CAVE_SPIDER = mob("cave_spider"),
        ENDERMAN = mob("enderman"),
        WITCH = mob("witch"),
        HUSK = mob("husk"),
        DROWNED = mob("drowned"),
        ZOMBIFIED_PIGLIN = mob("zombified_piglin"),
        STRAY = mob("stray"),
        PIGLIN = mob("piglin"),
        BLAZE = mob("blaze"),
        GHAST = mob("ghast"),
        PHANTOM = mob("phantom"),
        SILVERFISH = mob("silverfish"),
        SLIME = mob("slime");

    static {
        // Registers each public static field under its lowercased name and ignores the id passed
        // to build; Minecraft registers each type under the id it is given.
        for (Field f : EntityType.class.getFields()) {
            try { BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(f.getName().toLowerCase()), (EntityType<?>) f.get(null)); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }

    private final EntityFactory<T> factory;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }
    /**
     * Each of these ids gets a bare anonymous PathfinderMob sized 0.9 by 0.9 as a creature;
     * Minecraft gives each its own class, size and category, such as a Zombie monster at 0.6 by
     * 1.95.
     */
    private static EntityType<PathfinderMob> mob(String id) { return Builder.<PathfinderMob>of((t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE).sized(0.9F, 0.9F).build(id); }
    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return "EntityType{" + BuiltInRegistries.ENTITY_TYPE.getKey(this) + "}"; }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * category is dropped here; Minecraft keeps it and returns it from getCategory.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * Ignored here; Minecraft stores the range for client tracking.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
