// Stand-in for Minecraft's MobEffectInstance: only what the gnomes mod uses.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration) { this.effect = effect; this.duration = duration; }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration); }
    public MobEffect getEffect() { return effect; }
    public boolean tick() { return --duration > 0; }
}
