/*
 * Implements a small animated, pathfinding mob. Its visible states (fleeing, punching, dancing,
 * sleeping, eating, hiding, flailing, charged, hat color) live in synced entity data. Server-side
 * goals and behavior handlers set them, and the client-side animController reads them to pick one
 * looping animation by a fixed priority. Each tick, aiStep runs on the server to count down
 * timers, detect long falls, spread fire and call the handlers in a set order. The hurt path can
 * drop a disc from anvils, can teleport and possibly disguise the gnome instead of taking damage,
 * and otherwise hands out loot and XP per hit and on death. Save and load keep the hat, sleep,
 * panic, drop-count and charge values and clear every other transient flag.
 */
package com.belbeno.gnomes.entity;

import com.belbeno.gnomes.Config;
import com.belbeno.gnomes.entity.ai.GnomeDrinkPotionGoal;
import com.belbeno.gnomes.entity.ai.GnomeEatCakeGoal;
import com.belbeno.gnomes.entity.ai.GnomeEatMushroomGoal;
import com.belbeno.gnomes.entity.ai.GnomeHitNoteblockGoal;
import com.belbeno.gnomes.entity.ai.GnomePressButtonGoal;
import com.belbeno.gnomes.entity.ai.GnomeRingBellGoal;
import com.belbeno.gnomes.entity.ai.GnomeThrowSnowballGoal;
import com.belbeno.gnomes.entity.behavior.GnomeDanceBehaviorHandler;
import com.belbeno.gnomes.entity.behavior.GnomeFoxRidingBehaviorHandler;
import com.belbeno.gnomes.entity.behavior.GnomePanicBehaviorHandler;
import com.belbeno.gnomes.entity.behavior.GnomePunchBehaviorHandler;
import com.belbeno.gnomes.entity.behavior.GnomeSleepBehaviorHandler;
import com.belbeno.gnomes.entity.behavior.GnomeWardenBehaviorHandler;
import com.belbeno.gnomes.item.ModItems;
import com.belbeno.gnomes.loot.GnomeLootGenerator;
import com.belbeno.gnomes.loot.GnomeSpawnEggDrops;
import com.belbeno.gnomes.sounds.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeoEntity requires a per-instance animation cache and controller registration, both provided
 * below. PathfinderMob supplies the navigation that the goals and handlers stop or drive.
 */
public class GnomeEntity extends PathfinderMob implements GeoEntity {

    /**
     * The string keys must match animation names in the model's animation file. thenLoop repeats
     * until another animation replaces it.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation EAT = RawAnimation.begin().thenLoop("eat");
    /**
     * PUNCH plays once instead of looping, so a punch that stays flagged does not restart by
     * itself.
     */
    private static final RawAnimation PUNCH = RawAnimation.begin().thenPlay("punch");
    private static final RawAnimation DANCE_RAVE = RawAnimation.begin().thenLoop("rave");
    private static final RawAnimation DANCE_CLUB = RawAnimation.begin().thenLoop("club");
    private static final RawAnimation DANCE_SCAPE = RawAnimation.begin().thenLoop("scape");
    private static final RawAnimation SLEEP = RawAnimation.begin().thenLoop("sleep");
    private static final RawAnimation WADE = RawAnimation.begin().thenLoop("wade");
    /**
     * HIDE plays once and then holds its final frame, so a hiding gnome stays in the hidden pose
     * rather than looping.
     */
    private static final RawAnimation HIDE = RawAnimation.begin().thenPlayAndHold("hide");
    private static final RawAnimation TREMBLE = RawAnimation.begin().thenLoop("tremble");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("sit");
    private static final RawAnimation FLAIL = RawAnimation.begin().thenLoop("flail");

    /**
     * Counts base loot rolls granted by player hits during this life. handleHitLootAndEffects
     * stops once it reaches 6. The value is saved and is also copied into a disguise's tag.
     */
    private int itemsDroppedWhileAlive = 0;
    /**
     * Ensures handleDeathLoot grants a spawn egg at most once for this entity. It is saved with
     * the entity, and the setter lets other code preset it.
     */
    private boolean hasDroppedSpawnEgg = false;

    // Cooldown before a hit may trigger another teleport
    private int revealCooldown = 0;

    /**
     * Synced accessors: values written on the server are replicated to tracking clients, which is
     * how animController on the client learns the gnome's state. Each accessor must also get a
     * default in defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> DATA_HAT_COLOR = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_IS_FLEEING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_PUNCHING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_DANCING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<String> DATA_DANCE_TYPE = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> DATA_IS_SLEEPING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_EATING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_HIDING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining ticks of flee speed boost. getFleeSpeedMultiplier reads it as a fraction of the
     * panic handler's maximum.
     */
    private static final EntityDataAccessor<Integer> DATA_SPEED_BOOST_TIMER = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<ItemStack> DATA_HELD_ITEM = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * playHitSounds sets it to HIT_ANIMATION_DURATION, aiStep lowers it by one per tick, and
     * getHitAnimationProgress turns it into a 0–1 value for rendering.
     */
    private static final EntityDataAccessor<Integer> DATA_HIT_ANIMATION_TIMER = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_IS_FLAILING = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * thunderHit sets it when supercharge is enabled. It drives the spark particles, doubled death
     * loot, the death explosion and the death fireworks, and it is saved as IsCharged.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_CHARGED = SynchedEntityData.defineId(GnomeEntity.class, EntityDataSerializers.BOOLEAN);

    public boolean isCharged() {
        return this.entityData.get(DATA_IS_CHARGED);
    }

    public void setCharged(boolean charged) {
        this.entityData.set(DATA_IS_CHARGED, charged);
    }

    /**
     * GeckoLib per-instance animation state, handed back from getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Serves both as the hit timer's start value and as the divisor in getHitAnimationProgress, so
     * the progress runs from 1 down to 0 over 6 ticks.
     */
    private static final int HIT_ANIMATION_DURATION = 6;

    /**
     * Server-only count of consecutive airborne ticks with vertical speed above 0.2. It is not
     * synced and is zeroed on load.
     */
    private int ticksFalling = 0;
    /**
     * Ten such ticks in a row (half a second at 20 ticks per second) switch on the flail
     * animation.
     */
    private static final int FLAIL_THRESHOLD_TICKS = 10;

    /**
     * Guards the anvil branch in hurt so it drops at most one disc per entity instance.
     */
    private boolean hasDroppedMusicDisc = false;

    /**
     * Opaque ARGB color rolled by the constructor on the server; it stays -1 on clients.
     */
    private int randomHatColor = -1;
    /**
     * Ticks during which playAmbientSound stays silent. aiStep counts it down, so ambient sounds
     * are blocked for the first 100 ticks of this instance.
     */
    private int spawnSoundCooldown = 100;

    /**
     * Six health points, that is three hearts, fed to createAttributes.
     */
    public static final double MAX_HEALTH = 6.0;

    /**
     * An entity type that handleDeathLoot tries first when choosing the spawn egg to drop. While
     * null, a random egg is used.
     */
    @Nullable
    private EntityType<?> pendingDisguiseEgg = null;


    public void setPendingDisguiseEgg(@Nullable EntityType<?> type) {
        this.pendingDisguiseEgg = type;
    }

    /**
     * Worked example: with the timer at 6 and partialTick 0.5, progress is (6 − 0.5) / 6 ≈ 0.92.
     * With the timer at 1 and partialTick 1.0 it is 0. A timer at or below 0 returns 0 at once.
     */
    public float getHitAnimationProgress(float partialTick) {
        int timer = this.entityData.get(DATA_HIT_ANIMATION_TIMER);
        if (timer <= 0) return 0.0F;

        // partialTick allows smooth interpolation between server ticks (0.0 to 1.0)
        float progress = (timer - partialTick) / HIT_ANIMATION_DURATION;
        // Clamps the result into 0–1 so that a timer set above the duration, or interpolation past
        // a tick, cannot overshoot.
        return Math.max(0.0F, Math.min(1.0F, progress));
    }

    /**
     * Each handler holds a back-reference to this gnome. Field initializers run only after the
     * superclass constructor returns, so overrides it invokes, such as defineSynchedData, must not
     * touch these fields.
     */
    private final GnomeWardenBehaviorHandler wardenBehaviorHandler = new GnomeWardenBehaviorHandler(this);
    private final GnomeFoxRidingBehaviorHandler foxRidingBehaviorHandler = new GnomeFoxRidingBehaviorHandler(this);
    private final GnomeDanceBehaviorHandler danceBehaviorHandler = new GnomeDanceBehaviorHandler(this);
    private final GnomeSleepBehaviorHandler sleepBehaviorHandler = new GnomeSleepBehaviorHandler(this);
    private final GnomePunchBehaviorHandler punchBehaviorHandler = new GnomePunchBehaviorHandler(this);
    private final GnomePanicBehaviorHandler panicBehaviorHandler = new GnomePanicBehaviorHandler(this);
    /**
     * Shared by every loot path. Each call passes this entity's random source and, in most cases,
     * the charged flag.
     */
    private final GnomeLootGenerator lootGenerator = new GnomeLootGenerator();

    public GnomeEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Mob counts ambientSoundTime up each tick and rolls for an ambient sound only once the
        // count turns positive. Starting at the negative interval delays the first roll by a full
        // interval.
        this.ambientSoundTime = -this.getAmbientSoundInterval();

        // Runs on the server only. Clients do not roll a color of their own; they receive the
        // color through synced data.
        if (!level.isClientSide) {
            DyeColor randomDye = DyeColor.values()[level.getRandom().nextInt(DyeColor.values().length)];
            int dyeColor = randomDye.getTextureDiffuseColor();
            // Setting the top byte to 0xFF makes the value fully opaque ARGB, whatever the dye's
            // value held in that byte.
            this.randomHatColor = 0xFF000000 | dyeColor;
        }
    }

    /**
     * Registers every accessor with its default. A hat color of 0 is the marker that
     * onAddedToLevel treats as "not yet colored", and any dance type other than club or scape
     * animates as rave.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        super.defineSynchedData(builder);

        builder.define(DATA_HAT_COLOR, 0);
        builder.define(DATA_IS_FLEEING, false);
        builder.define(DATA_IS_PUNCHING, false);
        builder.define(DATA_IS_DANCING, false);
        builder.define(DATA_DANCE_TYPE, "rave");
        builder.define(DATA_IS_SLEEPING, false);
        builder.define(DATA_IS_EATING, false);
        builder.define(DATA_IS_HIDING, false);
        builder.define(DATA_SPEED_BOOST_TIMER, 0);
        builder.define(DATA_HELD_ITEM, ItemStack.EMPTY);
        builder.define(DATA_HIT_ANIMATION_TIMER, 0);
        builder.define(DATA_IS_FLAILING, false);
        builder.define(DATA_IS_CHARGED, false);
    }

    /**
     * Each getter and setter pair below wraps one synced value. The server writes these values,
     * and animController reads them on the client.
     */
    public boolean isFleeing() {
        return this.entityData.get(DATA_IS_FLEEING);
    }

    public void setFleeing(boolean fleeing) {
        this.entityData.set(DATA_IS_FLEEING, fleeing);
    }

    public boolean isPunching() {
        return this.entityData.get(DATA_IS_PUNCHING);
    }

    public void setPunching(boolean punching) {
        this.entityData.set(DATA_IS_PUNCHING, punching);
    }

    public boolean isDancing() {
        return this.entityData.get(DATA_IS_DANCING);
    }

    public void setDancing(boolean dancing) {
        this.entityData.set(DATA_IS_DANCING, dancing);
    }

    public String getDanceType() {
        return this.entityData.get(DATA_DANCE_TYPE);
    }

    /**
     * animController recognizes only "club" and "scape"; any other string falls back to the rave
     * animation.
     */
    public void setDanceType(String danceType) {
        this.entityData.set(DATA_DANCE_TYPE, danceType);
    }

    public boolean isSleeping() {
        return this.entityData.get(DATA_IS_SLEEPING);
    }

    public void setSleeping(boolean sleeping) {
        this.entityData.set(DATA_IS_SLEEPING, sleeping);
    }

    public boolean isEating() {
        return this.entityData.get(DATA_IS_EATING);
    }

    public void setEating(boolean eating) {
        this.entityData.set(DATA_IS_EATING, eating);
    }

    public boolean isHiding() {
        return this.entityData.get(DATA_IS_HIDING);
    }

    public void setHiding(boolean hiding) {
        this.entityData.set(DATA_IS_HIDING, hiding);
    }

    public boolean isFlailing() {
        return this.entityData.get(DATA_IS_FLAILING);
    }

    public void setFlailing(boolean flailing) {
        this.entityData.set(DATA_IS_FLAILING, flailing);
    }

    public int getSpeedBoostTimer() {
        return this.entityData.get(DATA_SPEED_BOOST_TIMER);
    }

    public void setSpeedBoostTimer(int timer) {
        this.entityData.set(DATA_SPEED_BOOST_TIMER, timer);
    }

    public ItemStack getHeldItem() {
        return this.entityData.get(DATA_HELD_ITEM);
    }

    public void setHeldItem(ItemStack stack) {
        this.entityData.set(DATA_HELD_ITEM, stack);
    }

    // Setter methods for counter access
    public void setItemsDroppedWhileAlive(int count) {
        this.itemsDroppedWhileAlive = count;
    }

    public void setHasDroppedSpawnEgg(boolean value) {
        this.hasDroppedSpawnEgg = value;
    }

    /**
     * Value in ticks. aiStep counts it down on the server, and hurt allows a teleport only once it
     * reaches 0 or below.
     */
    public void setRevealCooldown(int ticks) {
        this.revealCooldown = ticks;
    }

    /**
     * Scales linearly with the remaining boost. At the full boost the result is 1 + 0.75 = 1.75,
     * at half it is 1.375, and with no boost it is 1.0. animController uses it only to speed up
     * the run animation.
     */
    private float getFleeSpeedMultiplier() {
        int timer = getSpeedBoostTimer();
        if (timer > 0) {
            float progress = (float) timer / panicBehaviorHandler.getMaxSpeedBoost();
            return 1.0F + (0.75F * progress);
        }
        return 1.0F;
    }

    /**
     * The panic timer lives in the panic handler and is not synced data, so clients cannot read it
     * through this method.
     */
    public int getPanicTimer() {
        return panicBehaviorHandler.getPanicTimer();
    }

    public void setPanicTimer(int timer) {
        panicBehaviorHandler.setPanicTimer(timer);
    }

    /**
     * Saves the hat, sleep state and sleep handler timers, panic timer, drop counters, reveal
     * cooldown and charge. Action flags such as eating, fleeing or punching are not written, and
     * readAdditionalSaveData resets them.
     */
    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("HatColor", getHatColor());
        compound.putBoolean("IsSleeping", isSleeping());
        compound.putInt("PanicTimer", panicBehaviorHandler.getPanicTimer());
        compound.putInt("SleepTimer", sleepBehaviorHandler.getSleepTimer());
        compound.putInt("SleepSoundTimer", sleepBehaviorHandler.getSleepSoundTimer());
        compound.putInt("SleepDuration", sleepBehaviorHandler.getSleepDuration());
        compound.putInt("ItemsDroppedWhileAlive", itemsDroppedWhileAlive);
        compound.putBoolean("HasDroppedSpawnEgg", hasDroppedSpawnEgg);
        compound.putInt("RevealCooldown", revealCooldown);
        compound.putBoolean("IsCharged", isCharged());
    }

    /**
     * Every key is optional. A tag without a key leaves the current value in place, for example
     * the defaults from defineSynchedData.
     */
    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("HatColor")) {
            setHatColor(compound.getInt("HatColor"));
        }
        if (compound.contains("IsSleeping")) {
            setSleeping(compound.getBoolean("IsSleeping"));
        }
        if (compound.contains("PanicTimer")) {
            panicBehaviorHandler.setPanicTimer(compound.getInt("PanicTimer"));
        }
        if (compound.contains("SleepTimer")) {
            sleepBehaviorHandler.setSleepTimer(compound.getInt("SleepTimer"));
        }
        if (compound.contains("SleepSoundTimer")) {
            sleepBehaviorHandler.setSleepSoundTimer(compound.getInt("SleepSoundTimer"));
        }
        if (compound.contains("SleepDuration")) {
            sleepBehaviorHandler.setSleepDuration(compound.getInt("SleepDuration"));
        }
        if (compound.contains("ItemsDroppedWhileAlive")) {
            this.itemsDroppedWhileAlive = compound.getInt("ItemsDroppedWhileAlive");
        }
        if (compound.contains("HasDroppedSpawnEgg")) {
            this.hasDroppedSpawnEgg = compound.getBoolean("HasDroppedSpawnEgg");
        }
        if (compound.contains("RevealCooldown")) {
            this.revealCooldown = compound.getInt("RevealCooldown");
        }
        // Load charged state
        if (compound.contains("IsCharged")) {
            setCharged(compound.getBoolean("IsCharged"));
        }
        // Clears every in-progress action so that a reloaded gnome does not resume mid-eat,
        // mid-flee or holding an item. This block runs after the key loading above, so its zeroing
        // of the panic timer replaces the PanicTimer value read earlier.
        setEating(false);
        setFleeing(false);
        setDancing(false);
        setPunching(false);
        setFlailing(false);
        setHiding(false);
        setHeldItem(ItemStack.EMPTY);
        setSpeedBoostTimer(0);
        this.ticksFalling = 0;
        panicBehaviorHandler.setPanicTimer(0);
    }

    public int getHatColor() {
        return this.entityData.get(DATA_HAT_COLOR);
    }

    public void setHatColor(int color) {
        this.entityData.set(DATA_HAT_COLOR, color);
    }

    /**
     * These attributes belong to the entity type's attribute registration. Speed 0.25 is the base
     * value that goal speed modifiers such as 0.6 multiply.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, 0.25F)
                .add(Attributes.FOLLOW_RANGE, 16.0F);
    }

    /**
     * A lower priority number wins when goals compete for the same control flags. FloatGoal at 0
     * keeps the gnome swimming ahead of everything, and idle wandering and looking come last.
     * Goals that share a number do not preempt each other.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new GnomeEatMushroomGoal(this));
        this.goalSelector.addGoal(1, new GnomeEatCakeGoal(this));
        this.goalSelector.addGoal(2, new GnomeDrinkPotionGoal(this));
        this.goalSelector.addGoal(3, new GnomeThrowSnowballGoal(this));
        this.goalSelector.addGoal(3, new GnomeRingBellGoal(this));
        this.goalSelector.addGoal(4, new GnomePressButtonGoal(this));
        this.goalSelector.addGoal(4, new GnomeHitNoteblockGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named "controller" with a 5-tick blend between animations. Only one
        // animation plays at a time, chosen by animController.
        controllers.add(new AnimationController<>(this, "controller", 5, this::animController));
    }

    /**
     * First match wins, in this order: death, flail, riding, sleep, hide, eat, punch, water, flee,
     * dance, walking, idle. For example, a gnome that is fleeing while in water plays WADE rather
     * than RUN, and one that is sleeping while riding plays SIT.
     */
    private PlayState animController(AnimationState<GnomeEntity> state) {
        if (isDeadOrDying()) {
            // STOP freezes the controller on death so that no looping animation starts while the
            // body is removed.
            return PlayState.STOP;
        }
        if (isFlailing()) {
            state.setControllerSpeed(1.2F);
            return state.setAndContinue(FLAIL);
        }
        if (this.isPassenger()) {
            state.setControllerSpeed(1.0F);
            return state.setAndContinue(SIT);
        }
        if (isSleeping()) {
            state.setControllerSpeed(1.0F);
            return state.setAndContinue(SLEEP);
        }
        if (isHiding()) {
            // Runs on every animation update while hiding. It searches a box inflated by 20 blocks
            // but only reacts to a warden within 5 blocks, since 25 is 5 squared.
            List<Warden> nearbyWardens = level().getEntitiesOfClass(Warden.class,
                    getBoundingBox().inflate(20.0));
            boolean wardenVeryClose = false;
            for (Warden warden : nearbyWardens) {
                if (distanceToSqr(warden) <= 25.0) {
                    wardenVeryClose = true;
                    break;
                }
            }
            state.setControllerSpeed(1.0F);
            // A close warden switches the pose from the held HIDE pose to the looping TREMBLE.
            return state.setAndContinue(wardenVeryClose ? TREMBLE : HIDE);
        }
        if (isEating()) {
            state.setControllerSpeed(1.0F);
            return state.setAndContinue(EAT);
        }
        if (isPunching()) {
            state.setControllerSpeed(1.0F);
            return state.setAndContinue(PUNCH);
        }
        if (this.isInWater()) {
            state.setControllerSpeed(1.0F);
            return state.setAndContinue(WADE);
        }
        if (isFleeing()) {
            // Playback runs faster while boosted: 1.25 × 1.0 = 1.25 with no boost, and up to 1.25
            // × 1.75 ≈ 2.19 at the full boost.
            float animSpeed = 1.25F * getFleeSpeedMultiplier();
            state.setControllerSpeed(animSpeed);
            return state.setAndContinue(RUN);
        }
        if (isDancing()) {
            RawAnimation danceAnim;
            switch (getDanceType()) {
                case "club":
                    danceAnim = DANCE_CLUB; break;
                case "scape":
                    danceAnim = DANCE_SCAPE; break;
                default:
                    danceAnim = DANCE_RAVE; break;
            }
            // Only rave is slowed to 0.75 speed. Any unknown type also plays the rave animation
            // but at speed 1.0, because this check is an exact string match.
            float speed = getDanceType().equals("rave") ? 0.75F : 1.0F;
            state.setControllerSpeed(speed);
            return state.setAndContinue(danceAnim);
        }
        // A horizontal speed squared above 1.0E-6 means more than 0.001 blocks per tick, which
        // filters out tiny drift so that a standing gnome plays IDLE.
        if (this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6) {
            state.setControllerSpeed(1.1F);
            return state.setAndContinue(WALK);
        }
        state.setControllerSpeed(1.0F);
        return state.setAndContinue(IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (!level().isClientSide && getHatColor() == 0) {
            DyeColor randomDye;
            if (this.random.nextFloat() < 0.8F) {
                randomDye = DyeColor.RED;
            } else {
                randomDye = DyeColor.values()[this.random.nextInt(DyeColor.values().length)];
            }
            int dyeColor = randomDye.getTextureDiffuseColor();
            setHatColor(0xFF000000 | dyeColor);
            this.playSound(ModSounds.GNOME_AMBIENT.get(), 1.0F, 0.8F + this.random.nextFloat() * 0.4F);
        }
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource damageSource) {
        return ModSounds.GNOME_HURT.get();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (spawnSoundCooldown > 0) {
            spawnSoundCooldown--;
        }
        int currentTimer = this.entityData.get(DATA_HIT_ANIMATION_TIMER);
        if (currentTimer > 0) {
            this.entityData.set(DATA_HIT_ANIMATION_TIMER, currentTimer - 1);
        }

        if (!level().isClientSide) {
            if (revealCooldown > 0) {
                revealCooldown--;
            }

            // Worked example: a gnome that drops with |vy| above 0.2 for ten straight ticks starts
            // flailing on the tenth. One airborne tick at 0.2 or slower, such as at the top of a
            // jump, or touching ground, clears both the count and the flag.
            if (!this.onGround()) {
                double yVelocity = Math.abs(this.getDeltaMovement().y);
                if (yVelocity > 0.2) {
                    this.ticksFalling++;
                    if (this.ticksFalling >= FLAIL_THRESHOLD_TICKS && !isFlailing()) {
                        setFlailing(true);
                    }
                } else {
                    if (isFlailing()) setFlailing(false);
                    this.ticksFalling = 0;
                }
            } else {
                if (isFlailing()) setFlailing(false);
                this.ticksFalling = 0;
            }

            // May be null when no player is within 15 blocks. The null value is passed on as is to
            // the sleep, punch and panic handlers.
            Player nearestPlayer = level().getNearestPlayer(this, 15.0);

            if (isOnFire()) {
                // A box inflated by only 0.1 catches gnomes that are touching this one. Each of
                // them is set to 160 fire ticks (8 seconds). The filter skips gnomes that are
                // already burning, so their fire timers are not restarted every tick.
                List<GnomeEntity> nearbyGnomes = level().getEntitiesOfClass(GnomeEntity.class,
                        this.getBoundingBox().inflate(0.1),
                        gnome -> gnome != this && !gnome.isOnFire());
                for (GnomeEntity gnome : nearbyGnomes) {
                    gnome.setRemainingFireTicks(160);
                }
            }

            // Panic starts only when the panic timer has run out, so staying in fire does not
            // restart it each tick. Hiding is cleared first so that the early return below does
            // not swallow the panic.
            if (isOnFire() && getPanicTimer() <= 0) {
                if (isHiding()) setHiding(false);
                startPanic(200);
                setSpeedBoostTimer(panicBehaviorHandler.getMaxSpeedBoost());
            }

            // The warden handler runs before the hiding check so it can start or end hiding in the
            // same tick that the check reads it.
            wardenBehaviorHandler.tick();

            if (isHiding()) {
                // While hiding, the gnome stops pathing and skips every later handler, so it
                // neither rides, sleeps, punches, dances nor panics until hiding ends.
                this.getNavigation().stop();
                return;
            }

            // Fox riding is ticked first because it can mount the gnome, and the remaining
            // handlers only run for a gnome that is not riding. Within that group the order is
            // sleep, punch, dance, then panic.
            foxRidingBehaviorHandler.tick();
            if (!this.isPassenger()) {
                sleepBehaviorHandler.tick(nearestPlayer);
                punchBehaviorHandler.tick(nearestPlayer);
                danceBehaviorHandler.tick();
                panicBehaviorHandler.tick(nearestPlayer);
            }
        }
        // Called every tick on both sides, but spawnParticles only does anything on the client.
        spawnParticles();
    }

    @Override
    public void rideTick() {
        super.rideTick();

        if (this.isPassenger() && this.getVehicle() != null) {
            Entity vehicle = this.getVehicle();
            this.setYRot(vehicle.getYRot());
            this.yRotO = vehicle.yRotO;
            this.setYHeadRot(vehicle.getYRot());
            this.yHeadRotO = vehicle.yRotO;
            this.setYBodyRot(vehicle.getYRot());
            this.yBodyRotO = vehicle.yRotO;
        }
    }

    /**
     * Client-only visuals. A charged gnome emits 3 sparks every tick across 1.5 times its width.
     * Otherwise there is a 20% chance per tick of one glow particle, about 4 per second, rising
     * slowly at 0.02.
     */
    private void spawnParticles() {
        if (level().isClientSide) {
            if (this.isCharged()) {
                // Electric sparks while charged
                for(int i = 0; i < 3; i++) {
                    double x = getX() + (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
                    double y = getY() + random.nextDouble() * getBbHeight();
                    double z = getZ() + (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
                    level().addParticle(ParticleTypes.ELECTRIC_SPARK,
                            x, y, z,
                            (random.nextDouble() - 0.5) * 0.1,
                            random.nextDouble() * 0.1,
                            (random.nextDouble() - 0.5) * 0.1);
                }
            }
            else if (this.random.nextFloat() < 0.2F) {
                double x = this.getX() + (this.random.nextDouble() - 0.5) * this.getBbWidth();
                double y = this.getY() + this.random.nextDouble() * this.getBbHeight();
                double z = this.getZ() + (this.random.nextDouble() - 0.5) * this.getBbWidth();

                level().addParticle(ParticleTypes.GLOW, x, y, z, 0.0D, 0.02D, 0.0D);
            }
        }
    }

    /**
     * Tries up to 16 random spots. Each one lies 8–16 blocks away horizontally at a random angle
     * and within 4 blocks up or down. A spot is accepted only if the block below renders as solid
     * and both the feet and head blocks are air. It returns false on the client or when all 16
     * tries fail, and true after any successful move, even when the gnome is then replaced by a
     * disguise.
     */
    private boolean teleportRandomly() {
        if (level() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 16; i++) {
                double angle = this.random.nextDouble() * Math.PI * 2.0;
                double distance = 8.0 + this.random.nextDouble() * 8.0;
                double targetX = this.getX() + Math.cos(angle) * distance;
                double targetZ = this.getZ() + Math.sin(angle) * distance;
                int baseY = (int) this.getY();
                // nextInt(9) yields 0–8, so the offset ranges from −4 to +4 inclusive.
                int yOffset = this.random.nextInt(9) - 4;
                int targetBlockY = baseY + yOffset;
                BlockPos targetPos = new BlockPos(Mth.floor(targetX), targetBlockY, Mth.floor(targetZ));
                if (level().getBlockState(targetPos.below()).isSolidRender(level(), targetPos.below()) &&
                        level().getBlockState(targetPos).isAir() && level().getBlockState(targetPos.above()).isAir()) {

                    // Effects are sent at the old position before moving, and spawnPoofAndGlow
                    // fires at the new position after.
                    spawnTransformParticles(serverLevel, this.getX(), this.getY() + this.getBbHeight() * 0.5, this.getZ());
                    playTransformSounds();

                    if (this.random.nextInt(10) == 0) {
                        this.playSound(ModSounds.GNOME_FART.get(), 1.0F, 0.8F + this.random.nextFloat() * 0.4F);
                    }

                    // Check config for disguise chance
                    boolean shouldDisguise = this.random.nextInt(Config.TELEPORT_DISGUISE_CHANCE.get()) == 0;

                    // Only Y snaps to the block level. X and Z keep the exact random offsets
                    // rather than block centers.
                    this.teleportTo(targetX, targetBlockY, targetZ);
                    spawnPoofAndGlow(serverLevel, this.getX(), this.getY() + this.getBbHeight() * 0.5, this.getZ());

                    if (shouldDisguise) {
                        disguiseAsPassiveMob(serverLevel);
                        return true;
                    }

                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @SuppressWarnings("unused")
    private void plantDistractingTree(ServerLevel level, int x, int y, int z) {
        net.minecraft.world.level.block.grower.TreeGrower[] growers = {
                net.minecraft.world.level.block.grower.TreeGrower.OAK,
                net.minecraft.world.level.block.grower.TreeGrower.BIRCH,
                net.minecraft.world.level.block.grower.TreeGrower.SPRUCE,
                net.minecraft.world.level.block.grower.TreeGrower.ACACIA,
                net.minecraft.world.level.block.grower.TreeGrower.CHERRY
        };
        net.minecraft.world.level.block.SaplingBlock[] saplings = {
                (net.minecraft.world.level.block.SaplingBlock) net.minecraft.world.level.block.Blocks.OAK_SAPLING,
                (net.minecraft.world.level.block.SaplingBlock) net.minecraft.world.level.block.Blocks.BIRCH_SAPLING,
                (net.minecraft.world.level.block.SaplingBlock) net.minecraft.world.level.block.Blocks.SPRUCE_SAPLING,
                (net.minecraft.world.level.block.SaplingBlock) net.minecraft.world.level.block.Blocks.ACACIA_SAPLING,
                (net.minecraft.world.level.block.SaplingBlock) net.minecraft.world.level.block.Blocks.CHERRY_SAPLING
        };
        int index = this.random.nextInt(growers.length);
        net.minecraft.core.BlockPos saplingPos = new net.minecraft.core.BlockPos(x, y, z);
        net.minecraft.core.BlockPos groundPos = saplingPos.below();
        net.minecraft.world.level.block.state.BlockState ground = level.getBlockState(groundPos);
        boolean groundValid = ground.isSolidRender(level, groundPos) && !ground.isAir();
        if (level.getBlockState(saplingPos).isAir() && groundValid) {
            if (this.random.nextFloat() < 0.2F) {
                net.minecraft.world.level.block.state.BlockState shrub = this.random.nextBoolean() ?
                        net.minecraft.world.level.block.Blocks.DEAD_BUSH.defaultBlockState() :
                        net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH.defaultBlockState();
                level.setBlock(saplingPos, shrub, 3);
            } else {
                level.setBlock(saplingPos, saplings[index].defaultBlockState(), 3);
            }
        }
    }

    /**
     * Replaces the gnome with a random vanilla animal at the same position, rotation and velocity.
     * Markers in the animal's persistent data record that it is a disguised gnome, along with its
     * health fraction, hat color and drop count, for code that handles the disguise later. If the
     * created entity is not living, nothing happens and the gnome stays.
     */
    private void disguiseAsPassiveMob(ServerLevel serverLevel) {
        net.minecraft.world.entity.EntityType<?>[] passiveTypes = {
                net.minecraft.world.entity.EntityType.PIG,
                net.minecraft.world.entity.EntityType.COW,
                net.minecraft.world.entity.EntityType.SHEEP,
                net.minecraft.world.entity.EntityType.CHICKEN,
                net.minecraft.world.entity.EntityType.RABBIT,
                net.minecraft.world.entity.EntityType.WOLF,
                net.minecraft.world.entity.EntityType.PARROT,
                net.minecraft.world.entity.EntityType.BAT,
                net.minecraft.world.entity.EntityType.FROG,
                net.minecraft.world.entity.EntityType.ARMADILLO,
                net.minecraft.world.entity.EntityType.TURTLE
        };
        net.minecraft.world.entity.EntityType<?> disguiseType = passiveTypes[this.random.nextInt(passiveTypes.length)];
        Entity disguiseEntity = disguiseType.create(serverLevel);
        if (disguiseEntity instanceof net.minecraft.world.entity.LivingEntity livingDisguise) {
            livingDisguise.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
            livingDisguise.setDeltaMovement(this.getDeltaMovement());
            // Worked example: a gnome at 3 of 6 health gives 0.5, so a disguise whose maximum
            // health is 10 spawns at 5.
            float gnomeHealthPercentage = this.getHealth() / this.getMaxHealth();
            livingDisguise.setHealth(livingDisguise.getMaxHealth() * gnomeHealthPercentage);
            CompoundTag tag = livingDisguise.getPersistentData();
            tag.putBoolean("IsDisguisedGnome", true);
            tag.putFloat("GnomeHealthPercentage", gnomeHealthPercentage);
            tag.putInt("GnomeHatColor", getHatColor());
            tag.putInt("ItemsDroppedWhileAlive", this.itemsDroppedWhileAlive);
            // The disguise is added before this gnome is discarded, so both briefly exist in the
            // world; the discard comes last.
            serverLevel.addFreshEntity(livingDisguise);
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF,
                    this.getX(), this.getY() + this.getBbHeight() * 0.5, this.getZ(),
                    15, 0.3, 0.3, 0.3, 0.05);
            livingDisguise.playSound(net.minecraft.sounds.SoundEvents.CHICKEN_EGG, 1.0F, 0.8F);
            this.discard();
        }
    }

    /**
     * Static so that other code can reuse the same burst. It sends 20 poofs, 15 glows and one
     * flash from the server to nearby clients.
     */
    public static void spawnTransformParticles(ServerLevel level, double x, double y, double z) {
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF, x, y, z, 20, 0.3, 0.3, 0.3, 0.05);
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.GLOW, x, y, z, 15, 0.4, 0.4, 0.4, 0.02);
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.FLASH, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * The same burst as spawnTransformParticles without the flash, used at the arrival point of a
     * teleport.
     */
    public static void spawnPoofAndGlow(ServerLevel level, double x, double y, double z) {
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF, x, y, z, 20, 0.3, 0.3, 0.3, 0.05);
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.GLOW, x, y, z, 15, 0.4, 0.4, 0.4, 0.02);
    }

    private void playTransformSounds() {
        this.playSound(net.minecraft.sounds.SoundEvents.CHICKEN_EGG, 1.0F, 0.5F);
        this.playSound(net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT, 0.7F, 1.2F);
    }

    @Override
    @NotNull
    public net.minecraft.world.phys.Vec3 getLeashOffset() {
        // The leash attaches at 30% of eye height and is pulled back by 10% of the width along Z.
        return new net.minecraft.world.phys.Vec3(0.0D, (double) this.getEyeHeight() * 0.3F, (double) this.getBbWidth() * -0.1F);
    }

    @Override
    @NotNull
    public InteractionResult mobInteract(@NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        if (itemStack.getItem() instanceof net.minecraft.world.item.DyeItem dyeItem) {
            if (!level().isClientSide) {
                DyeColor dyeColor = dyeItem.getDyeColor();
                int newColor = 0xFF000000 | dyeColor.getTextureDiffuseColor();
                setHatColor(newColor);

                this.playSound(net.minecraft.sounds.SoundEvents.DYE_USE, 1.0F, 1.0F);

                if (level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                            this.getX(), this.getY() + this.getBbHeight() * 0.8, this.getZ(),
                            5, 0.3, 0.2, 0.3, 0.0);
                }

                if (!player.isCreative()) {
                    itemStack.shrink(1);
                }
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public boolean isImmobile() {
        // Being immobile makes the game ignore movement input for this entity, so a sleeping or
        // hiding gnome stays in place even if a goal tries to move it.
        return isSleeping() || isHiding() || super.isImmobile();
    }

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {

        // --------------------------------------------------------
        // FIRST PRIORITY: ANVIL DROPS A MUSIC DISC
        // --------------------------------------------------------
        if (!this.level().isClientSide &&
                !this.hasDroppedMusicDisc &&
                source.getDirectEntity() instanceof FallingBlockEntity fallingBlock &&
                (fallingBlock.getBlockState().is(Blocks.ANVIL)
                        || fallingBlock.getBlockState().is(Blocks.CHIPPED_ANVIL)
                        || fallingBlock.getBlockState().is(Blocks.DAMAGED_ANVIL))) {

            // Raising the amount to 999 makes the hit lethal for a gnome with 6 health. The disc
            // is spawned before super.hurt runs, so it drops regardless of what that call later
            // decides.
            amount = 999F;
            spawnItemWithVelocity(ModItems.GNOME_DISC.get());
            playHitSounds();
            this.hasDroppedMusicDisc = true;
            // Let hurt() continue naturally to ensure death state is handled by game logic
        }

        // Teleport on hit (respects config chance and toggle)
        if (!this.level().isClientSide && Config.TELEPORT_ON_HIT_ENABLED.get() && this.revealCooldown <= 0 && source.getEntity() instanceof Player player) {
            // Creative and spectator players never trigger a teleport. Otherwise the chance is 1
            // in TELEPORT_CHANCE, which must be at least 1 for nextInt.
            if (!player.isCreative() && !player.isSpectator() && this.random.nextInt(Config.TELEPORT_CHANCE.get()) == 0) {
                // When no spot is found, execution falls through to normal damage. When the
                // teleport ended in a disguise, this entity has already been discarded, but the
                // calls below still run on it.
                if (!this.isDeadOrDying() && teleportRandomly()) {
                    playHitSounds();
                    if (!this.isFleeing()) {
                        startPanic(200);
                        setSpeedBoostTimer(panicBehaviorHandler.getMaxSpeedBoost());
                    }
                    if (this.isSleeping()) {
                        setSleeping(false);
                        sleepBehaviorHandler.setSleepTimer(0);
                    }
                    if (this.isPassenger()) this.stopRiding();
                    // Returning false reports that the hit did no damage, so no health is lost, no
                    // loot drops and no XP is granted.
                    return false;
                }
            }
        }

        boolean wasHurt = super.hurt(source, amount);
        if (wasHurt && !level().isClientSide) {
            if (isPunching()) {
                setPunching(false);
                // Clears the punch state in the handler as well as the synced flag, so a hit
                // cancels a punch that is underway.
                punchBehaviorHandler.interruptPunch();
            }
            playHitSounds();

            if (source.getEntity() instanceof Player player) {
                // Loot and XP per hit scale with the amount after any anvil override, and only a
                // player source earns them.
                handleHitLootAndEffects(player, amount);
            }

            // Fire damage makes the gnome panic
            if (source.is(DamageTypeTags.IS_FIRE)) {
                startPanic(200);
                setSpeedBoostTimer(panicBehaviorHandler.getMaxSpeedBoost());
            }

            // Death is detected here, right after the damage lands, rather than in die. That way
            // loot and effects run while the entity is still in place.
            if (this.isDeadOrDying()) {
                if (this.isCharged()) {
                    // Power 6 explosion; NONE keeps it from breaking blocks
                    level().explode(this, this.getX(), this.getY(), this.getZ(), 6.0F, Level.ExplosionInteraction.NONE);
                }
                // Loot comes before the effects so that drops are spawned before the knockback and
                // explosions run.
                handleDeathLoot(source);
                handleDeathEffects();
            }

            // Any damage wakes the gnome and resets its sleep timer.
            if (this.isSleeping()) {
                this.setSleeping(false);
                sleepBehaviorHandler.setSleepTimer(0);
            }
            if (this.isPassenger()) {
                this.stopRiding();
            }
            // Sets the panic timer directly to 200 rather than calling startPanic, and refills the
            // speed boost. Creative and spectator players do not trigger this.
            if (source.getEntity() instanceof Player player && !player.isCreative() && !player.isSpectator()) {
                panicBehaviorHandler.setPanicTimer(200);
                setSpeedBoostTimer(panicBehaviorHandler.getMaxSpeedBoost());
            }
        }
        return wasHurt;
    }

    // --- Supercharge Logic ---

    private BlockState getRandomChargeOre() {
        return switch(this.random.nextInt(16)) {
            case 0 -> net.minecraft.world.level.block.Blocks.WHITE_GLAZED_TERRACOTTA.defaultBlockState();
            case 1 -> net.minecraft.world.level.block.Blocks.ORANGE_GLAZED_TERRACOTTA.defaultBlockState();
            case 2 -> net.minecraft.world.level.block.Blocks.MAGENTA_GLAZED_TERRACOTTA.defaultBlockState();
            case 3 -> net.minecraft.world.level.block.Blocks.LIGHT_BLUE_GLAZED_TERRACOTTA.defaultBlockState();
            case 4 -> net.minecraft.world.level.block.Blocks.YELLOW_GLAZED_TERRACOTTA.defaultBlockState();
            case 5 -> net.minecraft.world.level.block.Blocks.LIME_GLAZED_TERRACOTTA.defaultBlockState();
            case 6 -> net.minecraft.world.level.block.Blocks.PINK_GLAZED_TERRACOTTA.defaultBlockState();
            case 7 -> net.minecraft.world.level.block.Blocks.GRAY_GLAZED_TERRACOTTA.defaultBlockState();
            case 8 -> net.minecraft.world.level.block.Blocks.LIGHT_GRAY_GLAZED_TERRACOTTA.defaultBlockState();
            case 9 -> net.minecraft.world.level.block.Blocks.CYAN_GLAZED_TERRACOTTA.defaultBlockState();
            case 10 -> net.minecraft.world.level.block.Blocks.PURPLE_GLAZED_TERRACOTTA.defaultBlockState();
            case 11 -> net.minecraft.world.level.block.Blocks.BLUE_GLAZED_TERRACOTTA.defaultBlockState();
            case 12 -> net.minecraft.world.level.block.Blocks.BROWN_GLAZED_TERRACOTTA.defaultBlockState();
            case 13 -> net.minecraft.world.level.block.Blocks.GREEN_GLAZED_TERRACOTTA.defaultBlockState();
            case 14 -> net.minecraft.world.level.block.Blocks.RED_GLAZED_TERRACOTTA.defaultBlockState();
            default -> net.minecraft.world.level.block.Blocks.BLACK_GLAZED_TERRACOTTA.defaultBlockState();
        };
    }

    private net.minecraft.world.item.Item getRandomLootItem(Player player) {
        return lootGenerator.getRandomLootItem(player, random);
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        if (Config.SUPERCHARGE_ENABLED.get()) {
            this.setCharged(true);
            this.playSound(net.minecraft.sounds.SoundEvents.LIGHTNING_BOLT_THUNDER, 1.0F, 1.0F);
        }
    }

    private void playHitSounds() {
        // Also restarts the 6-tick hit animation, so every teleport or damage that plays these
        // sounds also triggers the visual hit effect.
        this.entityData.set(DATA_HIT_ANIMATION_TIMER, HIT_ANIMATION_DURATION);

        this.playSound(SoundEvents.DECORATED_POT_HIT, 0.5F, 0.8F);

        // Picks one of four chimes with equal chance, 1 in 4 each.
        SoundEvent chimeSound = switch (this.random.nextInt(4)) {
            case 0 -> ModSounds.GNOME_CHIME_0.get();
            case 1 -> ModSounds.GNOME_CHIME_1.get();
            case 2 -> ModSounds.GNOME_CHIME_2.get();
            default -> ModSounds.GNOME_CHIME_3.get();
        };
        this.playSound(chimeSound, 0.8F, 1.0F);
    }

    private void handleHitLootAndEffects(Player player, float amount) {
        // Worked example: a 5-damage hit gives ceil(2.5) = 3 hearts. With 4 drops already used, 2
        // remain, so 2 base rolls happen. At luck 0 each roll has a 5% chance of adding two extra
        // items and a further 15% chance of adding one. At luck 10 the chances become 0.2 and 0.5,
        // reaching their caps of 0.25 and 0.50 near luck 8.3 and 10.
        int heartsDamage = (int) Math.ceil(amount / 2.0);
        int remainingDrops = 6 - this.itemsDroppedWhileAlive;
        int itemsToDrop = Math.min(heartsDamage, remainingDrops);
        double playerLuck = player.getAttributeValue(Attributes.LUCK);
        double twoDrop = Math.min(0.50, 0.20 + (playerLuck * 0.03));
        double threeDrop = Math.min(0.25, 0.05 + (playerLuck * 0.015));

        for (int i = 0; i < itemsToDrop; i++) {
            spawnAtLocation(lootGenerator.getRandomLootItem(player, random, this.isCharged()));
            // Only base rolls count toward the cap of 6. Bonus items do not, so one life can yield
            // up to 18 items from hits. A count above 6 makes remainingDrops negative, and then
            // the loop does not run.
            this.itemsDroppedWhileAlive++;
            double roll = random.nextDouble();
            if (roll < threeDrop) {
                spawnAtLocation(lootGenerator.getRandomLootItem(player, random, this.isCharged()));
                spawnAtLocation(lootGenerator.getRandomLootItem(player, random, this.isCharged()));
            } else if (roll < twoDrop) {
                spawnAtLocation(lootGenerator.getRandomLootItem(player, random, this.isCharged()));
            }
        }

        // XP is 1.5 per damage point, rounded up, with a minimum of 1. A 5-damage hit gives
        // ceil(7.5) = 8.
        int hitXP = (int) Math.ceil(amount * 1.5);
        hitXP = Math.max(1, hitXP);
        spawnExperience(hitXP);

        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF,
                    this.getX(), this.getY() + this.getBbHeight() * 0.5, this.getZ(),
                    4, 0.15, 0.15, 0.15, 0.05);
        }
    }

    private void handleDeathLoot(DamageSource source) {
        // Warden Head Logic
        if (source.getEntity() instanceof net.minecraft.world.entity.monster.warden.Warden) {
            spawnItemWithVelocity(com.belbeno.gnomes.item.ModItems.GNOME_HEAD.get());
        }

        if (source.getEntity() instanceof Player killingPlayer) {
            // Gives 2 to 5 items, doubled to 4 to 10 when the gnome is charged, and each roll also
            // passes the charged flag to the generator.
            int dropCount = 2 + random.nextInt(4);

            // Double loot if Charged
            if (this.isCharged()) {
                dropCount *= 2;
            }
            for (int i = 0; i < dropCount; i++) {
                spawnItemWithVelocity(lootGenerator.getRandomLootItem(killingPlayer, random, this.isCharged()));
            }

            if (!this.hasDroppedSpawnEgg) {
                net.minecraft.world.item.Item spawnEgg = null;
                // The disguise type is tried first. If it maps to no egg, a random egg is used,
                // and if that is also null no egg drops. The flag is set either way, so no second
                // attempt is ever made.
                if (this.pendingDisguiseEgg != null) {
                    spawnEgg = GnomeSpawnEggDrops.getEggForEntityType(this.pendingDisguiseEgg);
                }
                if (spawnEgg == null) {
                    spawnEgg = GnomeSpawnEggDrops.getRandomSpawnEgg(random);
                }
                if (spawnEgg != null) {
                    spawnItemWithVelocity(spawnEgg);
                }
                this.hasDroppedSpawnEgg = true;
            }
            // Killing XP is 10 to 15, granted on top of any XP from the hit itself.
            int deathXP = 10 + random.nextInt(6);
            spawnExperience(deathXP);
        }
    }

    /**
     * Only acts on the server. The item starts at mid-height and is thrown up to 0.2 sideways on
     * each axis and 0.2–0.6 upward, so drops scatter instead of stacking in place.
     */
    private void spawnItemWithVelocity(net.minecraft.world.item.Item item) {
        if (!level().isClientSide) {
            net.minecraft.world.entity.item.ItemEntity itemEntity =
                    new net.minecraft.world.entity.item.ItemEntity(level(),
                            getX(), getY() + getBbHeight() * 0.5, getZ(),
                            new ItemStack(item));
            double velocityX = (random.nextDouble() - 0.5) * 0.4;
            double velocityY = random.nextDouble() * 0.4 + 0.2;
            double velocityZ = (random.nextDouble() - 0.5) * 0.4;
            itemEntity.setDeltaMovement(velocityX, velocityY, velocityZ);
            level().addFreshEntity(itemEntity);
        }
    }

    /**
     * Runs once on death. It pushes nearby living entities away, makes TNT within 6 blocks explode
     * at once, sends celebratory particles and, if charged, launches four rockets.
     */
    private void handleDeathEffects() {
        if (level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            this.playSound(ModSounds.GNOME_DEATH.get(), 1.0F, 1.0F);

            double knockbackRadius = 6.0;
            // The search area is a box, so entities in its corners can be more than 6 away. The
            // max(0, …) below gives them zero strength.
            java.util.List<Entity> nearbyEntities = level().getEntities(this,
                    getBoundingBox().inflate(knockbackRadius),
                    entity -> entity instanceof net.minecraft.world.entity.LivingEntity);

            // KNOCKBACK ENTITIES
            for (Entity entity : nearbyEntities) {
                net.minecraft.world.phys.Vec3 diff = entity.position().subtract(this.position());
                double distance = this.distanceTo(entity);

                // Closer than 0.1, the offset is too small to normalize into a reliable direction,
                // so a random horizontal unit vector is used instead.
                if (distance < 0.1) {
                    double angle = this.random.nextDouble() * Math.PI * 2;
                    diff = new net.minecraft.world.phys.Vec3(Math.cos(angle), 0, Math.sin(angle));
                }
                net.minecraft.world.phys.Vec3 direction = diff.normalize();
                // Worked example: at distance 3 the strength is (1 − 3/6) × 1.75 = 0.875, applied
                // horizontally along the direction, plus 0.875 × 0.6 = 0.525 upward. The direction
                // still carries its vertical share, so an entity above or below the gnome gets
                // less horizontal push.
                double strength = Math.max(0, (1.0 - (distance / knockbackRadius)) * 1.75);
                net.minecraft.world.phys.Vec3 knockback = direction.multiply(strength, 0, strength);
                knockback = knockback.add(0, strength * 0.6, 0);

                entity.setDeltaMovement(entity.getDeltaMovement().add(knockback));
                // Marking the entity as hurt makes the server send the new velocity to clients, so
                // the push is visible and applies to players too.
                entity.hurtMarked = true;
            }

            // DETONATE TNT
            net.minecraft.core.BlockPos.betweenClosedStream(
                    this.blockPosition().offset(-6, -6, -6),
                    this.blockPosition().offset(6, 6, 6)
            ).forEach(pos -> {
                net.minecraft.world.level.block.state.BlockState blockState = level().getBlockState(pos);
                if (blockState.is(Blocks.TNT)) {
                    double distanceToBlock = this.position().distanceTo(net.minecraft.world.phys.Vec3.atCenterOf(pos));
                    if (distanceToBlock <= knockbackRadius) {
                        // The TNT block is removed without dropping anything and then exploded on
                        // the spot with power 4 and TNT block interaction, rather than being
                        // turned into a primed TNT entity with a fuse.
                        level().removeBlock(pos, false);
                        level().explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 4.0F, Level.ExplosionInteraction.TNT);
                    }
                }
            });

            double particleY = this.getY() + this.getBbHeight() * 0.5;
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.FIREWORK,
                    this.getX(), particleY, this.getZ(), 30, 0.5, 0.5, 0.5, 0.2);
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                    this.getX(), particleY, this.getZ(), 20, 0.4, 0.4, 0.4, 0.1);
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.POOF,
                    this.getX(), particleY, this.getZ(), 15, 0.3, 0.3, 0.3, 0.05);

            // Charged gnomes also launch fireworks
            if (this.isCharged()) {
                // Each rocket starts within 1.5 blocks of the gnome and flies 0.4–1.2 upward with
                // a small sideways drift. The empty stack gives a rocket without firework effects.
                for (int i = 0; i < 4; i++) {
                    double offsetX = (this.random.nextDouble() - 0.5) * 3.0;
                    double offsetZ = (this.random.nextDouble() - 0.5) * 3.0;
                    net.minecraft.world.entity.projectile.FireworkRocketEntity firework =
                            new net.minecraft.world.entity.projectile.FireworkRocketEntity(serverLevel,
                                    this.getX() + offsetX, this.getY(), this.getZ() + offsetZ,
                                    net.minecraft.world.item.ItemStack.EMPTY);
                    firework.setDeltaMovement(
                            (this.random.nextDouble() - 0.5) * 0.5,
                            this.random.nextDouble() * 0.8 + 0.4,
                            (this.random.nextDouble() - 0.5) * 0.5
                    );
                    serverLevel.addFreshEntity(firework);
                }
            }
        }
    }

    private void spawnExperience(int totalXP) {
        // Splits the total into standard orb sizes, largest first. getExperienceValue returns the
        // biggest standard size not above the remainder and at least 1, so the loop ends. For
        // example, 8 becomes orbs of 7 and 1. Zero or negative input spawns nothing.
        while (totalXP > 0) {
            int orbValue = net.minecraft.world.entity.ExperienceOrb.getExperienceValue(totalXP);
            totalXP -= orbValue;
            level().addFreshEntity(new net.minecraft.world.entity.ExperienceOrb(level(), getX(), getY(), getZ(), orbValue));
        }
    }

    /**
     * Public entry point used by this class and by goals or handlers; the panic handler decides
     * what starting a panic involves.
     */
    public void startPanic(int duration) {
        panicBehaviorHandler.startPanic(duration);
    }

    @Override
    public boolean isInvisible() {
        // Reports invisible whenever the effect is present, instead of relying only on the
        // invisibility flag that the superclass reads.
        if (this.hasEffect(net.minecraft.world.effect.MobEffects.INVISIBILITY)) {
            return true;
        }
        return super.isInvisible();
    }

    @Override
    public void die(@NotNull DamageSource damageSource) {
        // After vanilla death handling, the server hides the body and removes it at once, instead
        // of letting it linger through the usual death ticks.
        super.die(damageSource);
        if (!level().isClientSide) {
            this.setInvisible(true);
            this.discard();
        }
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        // No ambient sound while dying, hiding, sleeping, fleeing or dancing. Otherwise the sound
        // is returned only 25% of the time, and Mob plays nothing when this returns null.
        if (isDeadOrDying()) return null;
        if (isHiding()) return null;
        if (isSleeping() || isFleeing() || isDancing()) return null;

        if (this.random.nextFloat() < 0.25F) {
            return ModSounds.GNOME_AMBIENT.get();
        }
        return null;
    }

    @Override
    public void playAmbientSound() {
        // Blocks ambient sounds until aiStep has counted spawnSoundCooldown down to 0, which takes
        // 100 ticks for a new instance.
        if (this.spawnSoundCooldown > 0) return;
        super.playAmbientSound();
    }

    @Override
    @NotNull
    protected SoundEvent getDeathSound() {
        // Death always plays the pot-shatter sound. The custom death sound plays separately in
        // handleDeathEffects.
        return SoundEvents.DECORATED_POT_SHATTER;
    }
}
