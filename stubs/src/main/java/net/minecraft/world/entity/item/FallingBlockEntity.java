// Stand-in for Minecraft's FallingBlockEntity: falls and hurts the living entities it lands on.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.AIR.defaultBlockState();
    private double startY;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.blockState = state;
        entity.startY = pos.getY();
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }
    public BlockState getBlockState() { return blockState; }
    @Override public void tick() {
        super.tick();
        // Hurts overlapping living entities on every tick for any block; Minecraft harms only on
        // landing and only for blocks set to hurt entities.
        for (Entity e : level().getEntities(this, getBoundingBox(), e -> e instanceof LivingEntity)) e.hurt(e.damageSources().fallingBlock(this), (float) Math.min(40, Math.ceil(startY - getY() - 1) * 2));
        if (onGround()) { level().setBlock(blockPosition(), blockState, 3); discard(); }
    }
}
