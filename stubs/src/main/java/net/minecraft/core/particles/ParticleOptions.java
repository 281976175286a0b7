// Stand-in for Minecraft's ParticleOptions: only what the gnomes mod uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
