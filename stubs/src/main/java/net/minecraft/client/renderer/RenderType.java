// Stand-in for Minecraft's RenderType: only what the gnomes mod uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * A plain record; Minecraft's RenderType instead carries full render state.
 */
public record RenderType(String kind, ResourceLocation texture, float u, float v) {
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture, 0, 0); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture, 0, 0); }
    public static RenderType energySwirl(ResourceLocation texture, float u, float v) { return new RenderType("energy_swirl", texture, u, v); }
}
