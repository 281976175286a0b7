// Stand-in for Minecraft's LightningBolt: strikes the entities around it on its first tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    @Override public void tick() {
        if (level() instanceof ServerLevel server) server.getEntities(this, getBoundingBox().inflate(3), e -> e.isAlive()).forEach(e -> e.thunderHit(server, this));
        discard();
    }
}
