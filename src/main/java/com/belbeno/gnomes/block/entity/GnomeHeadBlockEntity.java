package com.belbeno.gnomes.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity behind the gnome head block. It registers no animation controllers, so GeckoLib
 * only ever draws its static model.
 */
public class GnomeHeadBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GnomeHeadBlockEntity(BlockPos pos, BlockState state) {
        // The type is read from the registry supplier at construction, so the type must be
        // registered before any instance is created.
        super(ModBlockEntities.GNOME_HEAD.get(), pos, state);
    }

    /**
     * Left empty on purpose: with no controllers the block never animates, which is what lets both
     * models return null for the animation resource.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ==========================================
    // 核心：音符盒映射
    // ==========================================
    public ResourceLocation getNoteBlockSound() {
        // 告诉音符盒：如果你在我上面弹奏，请使用 "gnomes:entity.gnome.hurt" 这个声音
        return ResourceLocation.fromNamespaceAndPath("gnomes", "entity.gnome.hurt");
    }

    /**
     * 当音符盒在此方块上方弹奏时触发
     */
    public void noteBlockPlayedAbove(int note) {
        // 在服务端触发粒子效果
        if (this.level != null && !this.level.isClientSide) {
            // This cast holds because the check above excludes the client side. The call spawns
            // one particle at the top centre of the block; a note of 12 gives an x motion of 0.5,
            // and 24 gives 1.0.
            ServerLevel serverLevel = (ServerLevel) this.level;

            // 参数说明 (ServerLevel版本):
            // 1. ParticleOptions: 粒子类型
            // 2. double x, y, z: 坐标
            // 3. int count: 0 = one particle moving exactly by delta times speed, with no spread
            // 4. double deltaX, deltaY, deltaZ: the motion; deltaX = note / 24.0 is the note's colour
            // 5. double speed: 1, so the motion is the delta itself
            serverLevel.sendParticles(
                    ParticleTypes.NOTE,
                    this.worldPosition.getX() + 0.5,
                    this.worldPosition.getY() + 1.0,
                    this.worldPosition.getZ() + 0.5,
                    0,
                    note / 24.0D, 0.0D, 0.0D,
                    1.0D
            );
        }
    }
}
