// Stand-in for Minecraft's DamageSources: only what the gnomes mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageType GENERIC = new DamageType("generic"), ON_FIRE = new DamageType("onFire"), IN_FIRE = new DamageType("inFire"),
        PLAYER_ATTACK = new DamageType("player"), MOB_ATTACK = new DamageType("mob"), FALLING_ANVIL = new DamageType("anvil");

    public DamageSource generic() { return new DamageSource(GENERIC, null, null); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null, null); }
    public DamageSource inFire() { return new DamageSource(IN_FIRE, null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob, mob); }
    /**
     * Anvil type with a null causing entity here; Minecraft uses the falling-block type with the
     * block as both entities.
     */
    public DamageSource fallingBlock(Entity block) { return new DamageSource(FALLING_ANVIL, block, null); }
}
