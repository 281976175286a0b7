// Stand-in for Minecraft's ItemRenderer: only what the gnomes mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoItem;

public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        // Stacks whose item is not a GeoItem are only recorded here, never drawn, unlike
        // Minecraft, which renders any item's model.
        if (stack.getItem() instanceof GeoItem item) {
            item.createGeoRenderer(provider -> provider.getGeoItemRenderer().renderByItem(stack, context, poseStack, bufferSource, light, overlay));
        } else if (bufferSource instanceof MultiBufferSource.Recorder recorder) {
            recorder.record(null, light, overlay, -1, poseStack, stack);
        }
    }
}
