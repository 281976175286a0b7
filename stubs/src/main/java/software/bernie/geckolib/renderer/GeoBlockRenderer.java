// Stand-in for GeckoLib's GeoBlockRenderer: only what the gnomes mod uses.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
    private final GeoModel<T> model;
    protected T animatable;

    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    public T getAnimatable() { return animatable; }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        animatable = blockEntity;
        poseStack.pushPose();
        poseStack.translate(0.5, 0, 0.5);
        rotateBlock(getFacing(blockEntity), poseStack);
        draw(blockEntity, poseStack, bufferSource, partialTick, light, overlay);
        poseStack.popPose();
    }

    protected Direction getFacing(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        // Only HORIZONTAL_FACING is read here; GeckoLib also checks FACING before falling back to
        // NORTH.
        return state.hasProperty(BlockStateProperties.HORIZONTAL_FACING) ? state.getValue(BlockStateProperties.HORIZONTAL_FACING) : Direction.NORTH;
    }

    protected void rotateBlock(Direction facing, PoseStack poseStack) { poseStack.mulPose(Axis.YP.rotationDegrees(180 - facing.toYRot())); }
}
