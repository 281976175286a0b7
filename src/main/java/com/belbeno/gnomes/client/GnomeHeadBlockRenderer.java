package com.belbeno.gnomes.client;

import com.belbeno.gnomes.block.GnomeHeadBlock;
import com.belbeno.gnomes.block.entity.GnomeHeadBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Draws the placed gnome head. Only one of ROTATION and FACING counts, chosen by WALL_MOUNTED, so
 * the head is turned by that one alone.
 */
public class GnomeHeadBlockRenderer extends GeoBlockRenderer<GnomeHeadBlockEntity> {

    public GnomeHeadBlockRenderer() {
        super(new GnomeHeadBlockModel());
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        BlockState state = getAnimatable().getBlockState();

        if (state.getValue(GnomeHeadBlock.WALL_MOUNTED)) {
            // FACING points at the wall the head hangs on, so the face looks the other way.
            super.rotateBlock(state.getValue(GnomeHeadBlock.FACING).getOpposite(), poseStack);
        } else {
            // ROTATION holds the placer's yaw in 16 steps of 22.5°; the face turns back toward
            // them, e.g. 0 (placed looking south) faces north and 8 faces south.
            poseStack.mulPose(Axis.YP.rotationDegrees(-state.getValue(GnomeHeadBlock.ROTATION) * 22.5F));
        }
    }
}
