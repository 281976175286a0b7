package com.belbeno.gnomes.events;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Handles gnome disguise mechanics:
 * 1. When certain entities spawn, there's a small luck-scaled chance (0.1% base) they're actually gnomes in disguise
 * 2. Damaging a disguised gnome as a player reveals it and transforms it into a real gnome
 * 3. A disguised gnome that dies is revealed instead of dying
 * 4. Certain player interactions also reveal a disguised gnome
 */
@EventBusSubscriber(modid = "gnomes")
public class GnomeEntitySpawnHandler {
    /**
     * Kept in the entity's persistent data, so the flag is saved with the mob and survives
     * reloads. The other keys read below come from the same compound.
     */
    private static final String DISGUISED_GNOME_TAG = "IsDisguisedGnome";
    // Base disguise chance (0.1%), scaled by player luck attribute
    private static final double DISGUISE_SPAWN_CHANCE = 0.001;

    /**
     * PARROT, TURTLE and ARMADILLO are missing from this set, so onEntitySpawn never tags them,
     * even though the interaction handler checks those types.
     */
    private static final Set<EntityType<?>> DISGUISABLE_ENTITIES = new HashSet<>();

    static {
        DISGUISABLE_ENTITIES.add(EntityType.PIG);
        DISGUISABLE_ENTITIES.add(EntityType.COW);
        DISGUISABLE_ENTITIES.add(EntityType.SHEEP);
        DISGUISABLE_ENTITIES.add(EntityType.CHICKEN);
        DISGUISABLE_ENTITIES.add(EntityType.RABBIT);
        DISGUISABLE_ENTITIES.add(EntityType.FOX);
        DISGUISABLE_ENTITIES.add(EntityType.CAT);
        DISGUISABLE_ENTITIES.add(EntityType.WOLF);
        DISGUISABLE_ENTITIES.add(EntityType.BEE);
        DISGUISABLE_ENTITIES.add(EntityType.PANDA);
        DISGUISABLE_ENTITIES.add(EntityType.LLAMA);
        DISGUISABLE_ENTITIES.add(EntityType.ZOMBIE);
        DISGUISABLE_ENTITIES.add(EntityType.SKELETON);
        DISGUISABLE_ENTITIES.add(EntityType.CREEPER);
        DISGUISABLE_ENTITIES.add(EntityType.SPIDER);
        DISGUISABLE_ENTITIES.add(EntityType.CAVE_SPIDER);
        DISGUISABLE_ENTITIES.add(EntityType.ENDERMAN);
        DISGUISABLE_ENTITIES.add(EntityType.WITCH);
        DISGUISABLE_ENTITIES.add(EntityType.HUSK);
        DISGUISABLE_ENTITIES.add(EntityType.DROWNED);
        DISGUISABLE_ENTITIES.add(EntityType.ZOMBIFIED_PIGLIN);
        DISGUISABLE_ENTITIES.add(EntityType.STRAY);
        DISGUISABLE_ENTITIES.add(EntityType.PIGLIN);
        DISGUISABLE_ENTITIES.add(EntityType.BLAZE);
        DISGUISABLE_ENTITIES.add(EntityType.GHAST);
        DISGUISABLE_ENTITIES.add(EntityType.PHANTOM);
        DISGUISABLE_ENTITIES.add(EntityType.SILVERFISH);
        DISGUISABLE_ENTITIES.add(EntityType.SLIME);
    }

    /**
     * This event also fires when saved entities are loaded back into a level. Those are skipped,
     * so a mob rolls only once, when it first joins, and nothing here ever clears the flag.
     */
    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.loadedFromDisk()) {
            return;
        }

        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        EntityType<?> entityType = entity.getType();
        if (!DISGUISABLE_ENTITIES.contains(entityType)) {
            return;
        }

        // Skip entities spawning within 5 blocks of a player
        if (entity.level() instanceof ServerLevel serverLevel) {
            // The search reaches 10 blocks, but only players closer than 5 cause a skip. A player
            // 7 blocks away gives a squared distance of 49, which is not under 25, so the roll
            // still happens.
            Player nearbyPlayer = serverLevel.getNearestPlayer(entity, 10.0);
            if (nearbyPlayer != null) {
                double distance = entity.distanceToSqr(nearbyPlayer);
                if (distance < 25.0) { // 25 = 5 blocks squared
                    return;
                }
            }
            
            // Calculate luck-adjusted disguise chance
            Player nearestPlayer = serverLevel.getNearestPlayer(entity, 64.0); // Check within 64 blocks
            // Luck comes from the nearest player within 64 blocks. With nobody there, the base
            // 0.1% applies. The multiplier matches the block handler, so luck 5 gives 0.15%.
            double finalDisguiseChance = DISGUISE_SPAWN_CHANCE;
            if (nearestPlayer != null) {
                double playerLuck = nearestPlayer.getAttributeValue(Attributes.LUCK);
                double luckMultiplier = 1.0 + (playerLuck * 0.1);
                finalDisguiseChance = DISGUISE_SPAWN_CHANCE * luckMultiplier;
            }
            
            // Check if this should be a disguised gnome (based on luck)
            if (entity.level().getRandom().nextDouble() < finalDisguiseChance) {
                // Only the flag is set. The mob keeps its normal look and behaviour until it is
                // revealed.
                CompoundTag tag = entity.getPersistentData();
                tag.putBoolean(DISGUISED_GNOME_TAG, true);
            }
        }
    }

    /**
     * Runs for any cause of death, not only player kills. Every tagged mob that dies is turned
     * into a gnome.
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }

        CompoundTag tag = entity.getPersistentData();
        if (!tag.getBoolean(DISGUISED_GNOME_TAG)) {
            return;
        }

        // Get the player who killed it (if it was a player)
        Player killer = null;
        // Non-player sources, such as fall damage or a mob, leave killer null.
        if (event.getSource().getEntity() instanceof Player player) {
            killer = player;
        }
        
        // Reveal as a gnome that behaves like a spawned gnome
        revealGnomeAtDeath(entity, killer);
        
        // Cancel the death event so the entity doesn't actually die
        event.setCanceled(true);
    }
    
    /**
     * Only damage from a player triggers a reveal here. Other damage hurts the disguised mob
     * normally, and if that kills it, onEntityDeath handles the reveal.
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingDamageEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }

        CompoundTag tag = entity.getPersistentData();
        if (!tag.getBoolean(DISGUISED_GNOME_TAG)) {
            return;
        }

        // When a disguised gnome takes damage from a player, reveal it as a real gnome
        if (event.getSource().getEntity() instanceof Player player) {
            // getNewDamage is the amount after any changes other listeners made earlier.
            float damageAmount = event.getNewDamage();
            
            // Determine if damage would be lethal
            boolean isLethal = false;
            // The disguise type is passed only when the hit is judged lethal, so the gnome can
            // remember it for its egg.
            EntityType<?> disguiseType = entity.getType();
            if (tag.contains("GnomeHealthPercentage")) {
                float gnomeMaxHealth = (float) GnomeEntity.MAX_HEALTH;
                // A stored fraction of 0.5 gives 0.5 * 6 = 3 HP, so a hit of 3 or more counts as
                // lethal. Without the key, a hit is never judged lethal.
                float gnomeCurrentHealth = tag.getFloat("GnomeHealthPercentage") * gnomeMaxHealth;
                isLethal = damageAmount >= gnomeCurrentHealth;
            }
            
            // Reveal the gnome with remaining damage, passing disguise type if it would be killed
            revealGnome(entity, player, damageAmount, isLethal ? disguiseType : null);
            
            // Negate the damage to the disguised entity
            event.setNewDamage(0f);
        }
    }

    /**
     * Gnome state is set before addFreshEntity. Damage and panic come after, so they act on the
     * gnome once it is in the level.
     */
    private static void revealGnome(LivingEntity disguisedEntity, Player player, float damageToApply, EntityType<?> disguiseTypeForEgg) {
        if (!(disguisedEntity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Create a real gnome at the entity's position
        GnomeEntity gnome = ModEntities.GNOME.get().create(serverLevel);
        if (gnome != null) {
            gnome.moveTo(disguisedEntity.getX(), disguisedEntity.getY(), disguisedEntity.getZ(),
                    disguisedEntity.getYRot(), disguisedEntity.getXRot());
            // Copying the velocity lets the gnome keep whatever knockback or motion the disguise
            // had.
            gnome.setDeltaMovement(disguisedEntity.getDeltaMovement());

            // Restore health percentage
            CompoundTag tag = disguisedEntity.getPersistentData();
            if (tag.contains("GnomeHealthPercentage")) {
                float healthPercentage = tag.getFloat("GnomeHealthPercentage");
                // There is no floor here: the stored fraction is applied as is. The death path
                // raises the result to at least 1 HP.
                gnome.setHealth(gnome.getMaxHealth() * healthPercentage);
            }

            // Copy hat color so it stays the same
            if (tag.contains("GnomeHatColor")) {
                gnome.setHatColor(tag.getInt("GnomeHatColor"));
            }

            // Copy item drop tracking state
            if (tag.contains("ItemsDroppedWhileAlive")) {
                // HasDroppedSpawnEgg and the reveal cooldown are restored only when
                // ItemsDroppedWhileAlive is present.
                gnome.setItemsDroppedWhileAlive(tag.getInt("ItemsDroppedWhileAlive"));
                gnome.setHasDroppedSpawnEgg(tag.getBoolean("HasDroppedSpawnEgg"));
                // Set reveal cooldown to 2 seconds (40 ticks)
                gnome.setRevealCooldown(40);
            }
            
            // Pass disguise type info if gnome would be killed
            if (disguiseTypeForEgg != null) {
                gnome.setPendingDisguiseEgg(disguiseTypeForEgg);
            }

            serverLevel.addFreshEntity(gnome);
            
            // Apply the damage that hit the disguised gnome
            if (damageToApply > 0) {
                // The hit is re-applied as a player attack, so the gnome's death, if it happens,
                // is credited to that player.
                gnome.hurt(gnome.damageSources().playerAttack(player), damageToApply);
            }

            // If the gnome is still alive and the attacker is in survival/adventure, make it panic
            if (!gnome.isDeadOrDying() && player != null && !player.isCreative() && !player.isSpectator()) {
                // Skipped if the re-applied hit killed the gnome, or if the attacker is in
                // creative or spectator.
                gnome.startPanic(300); // 15 seconds of panic
            }

            // Play transformation effect at the disguised entity's location (50% height)
            double effectY = disguisedEntity.getY() + (disguisedEntity.getBbHeight() * 0.5);
            // Effects read the disguised entity's position and height, so they must run before the
            // discard below.
            com.belbeno.gnomes.entity.GnomeEntity.spawnTransformParticles(serverLevel, 
                    disguisedEntity.getX(), effectY, disguisedEntity.getZ());
            disguisedEntity.playSound(net.minecraft.sounds.SoundEvents.CHICKEN_EGG, 1.0f, 0.5f);
            disguisedEntity.playSound(net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT, 0.7f, 1.2f);

            // Remove the disguised entity
            disguisedEntity.discard();
        }
    }
    
    /**
     * Reveals a disguised gnome when it dies or is interacted with.
     * The gnome keeps its stored health percentage (at least 1 HP) and panics immediately.
     */
    private static void revealGnomeAtDeath(LivingEntity disguisedEntity, Player killer) {
        if (!(disguisedEntity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Create a real gnome at the entity's position
        GnomeEntity gnome = ModEntities.GNOME.get().create(serverLevel);
        if (gnome != null) {
            gnome.moveTo(disguisedEntity.getX(), disguisedEntity.getY(), disguisedEntity.getZ(),
                    disguisedEntity.getYRot(), disguisedEntity.getXRot());
            gnome.setDeltaMovement(disguisedEntity.getDeltaMovement());

            // Restore health percentage but ensure gnome has at least 1 HP
            CompoundTag tag = disguisedEntity.getPersistentData();
            if (tag.contains("GnomeHealthPercentage")) {
                float healthPercentage = tag.getFloat("GnomeHealthPercentage");
                // A fraction of 0.1 of max 6 gives 0.6, which is raised to 1. The gnome can never
                // appear with 0 health.
                gnome.setHealth(Math.max(1.0f, gnome.getMaxHealth() * healthPercentage));
            } else {
                gnome.setHealth(1.0f); // Spawn with 1 HP
            }

            // Copy hat color so it stays the same
            if (tag.contains("GnomeHatColor")) {
                gnome.setHatColor(tag.getInt("GnomeHatColor"));
            }

            // Copy item drop tracking state
            if (tag.contains("ItemsDroppedWhileAlive")) {
                gnome.setItemsDroppedWhileAlive(tag.getInt("ItemsDroppedWhileAlive"));
                gnome.setHasDroppedSpawnEgg(tag.getBoolean("HasDroppedSpawnEgg"));
                // Set reveal cooldown to 2 seconds (40 ticks)
                gnome.setRevealCooldown(40);
            }

            // Unlike revealGnome, no damage is re-applied. The gnome always panics, whatever game
            // mode the killer is in.
            serverLevel.addFreshEntity(gnome);
            
            // Immediately make the gnome panic
            gnome.startPanic(300); // 15 seconds of panic

            // Play special transformation effect at the disguised entity's location (50% height)
            double effectY = disguisedEntity.getY() + (disguisedEntity.getBbHeight() * 0.5);
            com.belbeno.gnomes.entity.GnomeEntity.spawnTransformParticles(serverLevel, 
                    disguisedEntity.getX(), effectY, disguisedEntity.getZ());
            disguisedEntity.playSound(net.minecraft.sounds.SoundEvents.CHICKEN_EGG, 1.0f, 0.5f);
            disguisedEntity.playSound(net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT, 0.7f, 1.2f);

            // Remove the disguised entity
            disguisedEntity.discard();
        }
    }

    /**
     * Handles when a player interacts with a disguised gnome (feeding animals, etc.)
     * Certain item/entity combinations reveal the gnome.
     */
    @SubscribeEvent
    public static void onPlayerInteractWithEntity(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        Entity entity = event.getTarget();
        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        CompoundTag tag = livingEntity.getPersistentData();
        if (!tag.getBoolean(DISGUISED_GNOME_TAG)) {
            return;
        }

        Player player = event.getEntity();
        // Only the item in this event's hand is checked, so an off-hand item counts only in the
        // off-hand event.
        var heldItem = player.getItemInHand(event.getHand());
        var heldItemType = heldItem.getItem();
        
        boolean shouldReveal = false;
        
        // Wolves offered a bone or wolf food
        if (entity.getType() == EntityType.WOLF) {
            // A bone is checked on its own so it reveals the gnome whether or not it is in
            // WOLF_FOOD.
            if (heldItemType == net.minecraft.world.item.Items.BONE) {
                shouldReveal = true;
            } else if (heldItem.is(net.minecraft.tags.ItemTags.WOLF_FOOD)) {
                shouldReveal = true;
            }
        }
        
        // Parrots offered parrot food
        if (entity.getType() == EntityType.PARROT) {
            if (heldItem.is(net.minecraft.tags.ItemTags.PARROT_FOOD)) {
                shouldReveal = true;
            }
        }
        
        // Cows milked with a bucket
        if (entity.getType() == EntityType.COW && heldItemType == net.minecraft.world.item.Items.BUCKET) {
            shouldReveal = true;
        }
        
        // Sheep sheared
        if (entity.getType() == EntityType.SHEEP && heldItemType == net.minecraft.world.item.Items.SHEARS) {
            shouldReveal = true;
        }
        
        // Pigs saddled
        if (entity.getType() == EntityType.PIG && heldItemType == net.minecraft.world.item.Items.SADDLE) {
            shouldReveal = true;
        }
        
        // Turtles offered seagrass
        if (entity.getType() == EntityType.TURTLE && heldItemType == net.minecraft.world.item.Items.SEAGRASS) {
            shouldReveal = true;
        }

        // Armadillos offered spider eyes
        if (entity.getType() == EntityType.ARMADILLO && heldItemType == net.minecraft.world.item.Items.SPIDER_EYE) {
            shouldReveal = true;
        }

        
        if (shouldReveal) {
            revealGnomeAtDeath(livingEntity, player);
            // Cancelling with SUCCESS stops the vanilla interaction, such as milking, shearing or
            // saddling, from running on the discarded mob.
            event.setCanceled(true);
            event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
        }
    }
}
