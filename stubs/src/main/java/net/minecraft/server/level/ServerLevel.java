// Stand-in for Minecraft's ServerLevel: only what the gnomes mod uses.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }
    public MinecraftServer getServer() { return server; }
    /**
     * Returns count here; Minecraft returns how many players were sent the particles.
     */
    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(count == 0 ? new Particle(options, x, y, z, 1, speed * Math.sqrt(dx * dx + dy * dy + dz * dz)) : new Particle(options, x, y, z, count, speed));
        return count;
    }
}
