/*
 * Registers the gnome entity type under the "gnomes" namespace through a deferred register. It
 * also hooks two mod events that give the type its attributes and ground spawn rules. Both
 * handlers call GNOME.get(), which depends on the entity type registration having run before they
 * fire.
 */
package com.belbeno.gnomes.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * This register must be attached to the mod event bus so that its entries are created during
     * registration.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "gnomes");

    /**
     * The builder lambda runs at registration time and makes a creature-category type whose hitbox
     * is 0.6 wide and 0.95 tall. Its client tracking range is 8 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GnomeEntity>> GNOME =
            ENTITY_TYPES.register("gnome", () -> EntityType.Builder.of(GnomeEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.95f)
                    .clientTrackingRange(8)
                    .build("gnome"));

    /**
     * The annotation subscribes these static methods automatically for the "gnomes" mod.
     */
    @EventBusSubscriber(modid = "gnomes")
    public static class ModEventHandler {
        @SubscribeEvent
        public static void onAttributeCreate(EntityAttributeCreationEvent event) {
            // The attribute set comes from GnomeEntity.createAttributes(), and the gnome type
            // needs attributes registered here before it can spawn as a living entity.
            event.put(GNOME.get(), GnomeEntity.createAttributes().build());
        }

        @SubscribeEvent
        public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
            // The predicate always returns true, so any on-ground spot found on the no-leaves
            // heightmap is accepted. REPLACE overrides any placement rule already registered for
            // this type.
            event.register(GNOME.get(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (entityType, level, spawnType, pos, random) -> true,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }
}
