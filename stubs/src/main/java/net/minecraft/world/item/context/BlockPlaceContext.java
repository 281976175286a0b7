// Stand-in for Minecraft's BlockPlaceContext: only what the gnomes mod uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level getLevel, Player getPlayer, BlockPos getClickedPos, Direction getClickedFace) {
    public float getRotation() { return getPlayer == null ? 0.0F : getPlayer.getYRot(); }
}
