// Stand-in for Minecraft's FireworkRocketEntity: only what the gnomes mod uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }
    /**
     * The stack is ignored; Minecraft reads its flight duration.
     */
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.FIREWORK_ROCKET, level); setPos(x, y, z); }
}
