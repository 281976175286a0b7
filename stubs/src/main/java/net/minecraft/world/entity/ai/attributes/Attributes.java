// Stand-in for Minecraft's Attributes: only what the gnomes mod uses.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20), MOVEMENT_SPEED = new Attribute("movement_speed", 0.7),
        FOLLOW_RANGE = new Attribute("follow_range", 32), LUCK = new Attribute("luck", 0);
}
