// Stand-in for Minecraft's ParticleTypes: only what the gnomes mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType
        ELECTRIC_SPARK = new SimpleParticleType("electric_spark"),
        FIREWORK = new SimpleParticleType("firework"),
        FLASH = new SimpleParticleType("flash"),
        GLOW = new SimpleParticleType("glow"),
        HAPPY_VILLAGER = new SimpleParticleType("happy_villager"),
        NOTE = new SimpleParticleType("note"),
        POOF = new SimpleParticleType("poof");
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
}
