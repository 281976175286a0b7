// Stand-in for Minecraft's OverlayTexture: only what the gnomes mod uses.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 655360;
}
