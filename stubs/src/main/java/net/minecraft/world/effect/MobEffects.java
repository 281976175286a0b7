// Stand-in for Minecraft's MobEffects: only what the gnomes mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect INVISIBILITY = new MobEffect();
}
