// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: keeps each type's placement.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public static final Map<EntityType<?>, Placement<?>> PLACEMENTS = new HashMap<>();

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // OR and AND leave an earlier entry unchanged here; NeoForge combines the new predicate
        // with the existing one.
        if (operation == Operation.REPLACE || !PLACEMENTS.containsKey(type)) PLACEMENTS.put(type, new Placement<>(placement, heightmap, predicate, operation));
    }

    public enum Operation { REPLACE, OR, AND }
    public record Placement<T extends Entity>(SpawnPlacementType type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {}
}
