// Stand-in for Minecraft's CollisionContext: only what the gnomes mod uses.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
