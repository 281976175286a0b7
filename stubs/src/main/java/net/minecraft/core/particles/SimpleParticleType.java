// Stand-in for Minecraft's SimpleParticleType: only what the gnomes mod uses.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }
    @Override public ParticleType<?> getType() { return this; }
}
