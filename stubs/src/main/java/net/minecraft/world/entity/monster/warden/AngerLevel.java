// Stand-in for Minecraft's AngerLevel: only what the gnomes mod uses.
package net.minecraft.world.entity.monster.warden;

public enum AngerLevel {
    CALM, AGITATED, ANGRY;

    public static AngerLevel byAnger(int anger) { return anger >= 80 ? ANGRY : anger >= 40 ? AGITATED : CALM; }
    public boolean isAngry() { return this == ANGRY; }
}
