// Stand-in for NeoForge's DeferredSpawnEggItem: only what the gnomes mod uses.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    /**
     * Both colours are ignored and the class extends Item; NeoForge's DeferredSpawnEggItem is a
     * SpawnEggItem and keeps the colours.
     */
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties properties) { super(properties); this.type = type; }
    public EntityType<?> getType(ItemStack stack) { return type.get(); }
}
