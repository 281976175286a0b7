/*
 * Draws the gnome head item with GeckoLib after moving, turning and scaling the model for the
 * current display context. renderByItem pushes a pose, applies the transforms of one switch case,
 * lets the parent renderer draw through GnomeHeadItemModel, then pops. Within a case the calls act
 * on the model in reverse order: its vertices are scaled first, then rotated, then translated in
 * block units.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.item.GnomeHeadItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GnomeHeadItemRenderer extends GeoItemRenderer<GnomeHeadItem> {

    public GnomeHeadItemRenderer() {
        super(new GnomeHeadItemModel());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Paired with popPose at the end; every case ends in break rather than return, so the pop
        // always runs and these transforms never reach whatever is drawn next.
        poseStack.pushPose();

        switch (displayContext) {
            case GUI:
                // 物品栏：Y轴旋转215度
                // 1. 先向右平移：X轴+0.9，Y轴为0，Z轴+0.5 (保证在原点盒子的内部)
                poseStack.translate(0.90D, 0.0D, 0.5D);

                // 2. 旋转 (215度)
                poseStack.mulPose(Axis.YP.rotationDegrees(215f));

                // Because scaling acts on the model before the turn and shift, the 0.9 and 0.5
                // offsets stay in full block units rather than being halved.
                poseStack.scale(0.5F, 0.5F, 0.5F);
                break;
            case GROUND:
                // 掉落：原点居中，稍微抬高一点
                poseStack.translate(0.5D, 0.125D, 0.5D);
                // 掉落状态下缩小到四分之一
                poseStack.scale(0.25F, 0.25F, 0.25F);
                break;
            // The two first-person cases differ only in x offset, 1.0 for the left hand and 0.5
            // for the right, placing the head on each hand's own side.
            case FIRST_PERSON_LEFT_HAND:
                poseStack.translate(1.00D, 0.10D, 1.00D);
                poseStack.mulPose(Axis.YP.rotationDegrees(180F));
                poseStack.scale(0.40F, 0.40F, 0.40F);
                break;
            case FIRST_PERSON_RIGHT_HAND:
                poseStack.translate(0.50D, 0.10D, 1.00D);
                poseStack.mulPose(Axis.YP.rotationDegrees(180F));
                poseStack.scale(0.40F, 0.40F, 0.40F);
                break;
            // Third-person hands add a -33 degree turn about X on top of the 180 degree yaw,
            // tilting the head in the grip; only the x offset, 0.8 or 0.6, differs between hands.
            case THIRD_PERSON_LEFT_HAND:
                poseStack.translate(0.80D, 0.25D, 0.55D);
                poseStack.mulPose(Axis.YP.rotationDegrees(180F));
                poseStack.mulPose(Axis.XP.rotationDegrees(-33f));
                poseStack.scale(0.40F, 0.40F, 0.40F);
                break;
            case THIRD_PERSON_RIGHT_HAND:
                poseStack.translate(0.60D, 0.25D, 0.55D);
                poseStack.mulPose(Axis.YP.rotationDegrees(180F));
                poseStack.mulPose(Axis.XP.rotationDegrees(-33f));
                poseStack.scale(0.40F, 0.40F, 0.40F);
                break;
            case HEAD:
                // 给玩家穿戴在头上：
                // 原点居中，Y轴上调
                poseStack.translate(0.55D, 0.25D, 0.55D);
                // 给玩家戴上朝向要与玩家脸朝向一致
                poseStack.mulPose(Axis.YP.rotationDegrees(180F));
                // 头戴模式下稍微调小一点，防止遮眼
                poseStack.scale(0.50F, 0.50F, 0.50F);
                break;
            // FIXED and the default branch apply the same transforms, so any context not listed,
            // such as NONE, is drawn like an item frame.
            case FIXED:
                // 物品展示框
                poseStack.translate(0.5D, 0.25D, 0.5D);
                poseStack.scale(0.5F, 0.5F, 0.5F);
                break;
            default:
                // 兜底：与 FIXED 相同
                poseStack.translate(0.5D, 0.25D, 0.5D);
                poseStack.scale(0.5F, 0.5F, 0.5F);
                break;
        }

        super.renderByItem(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);

        poseStack.popPose();
    }
}
