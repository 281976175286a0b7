// Stand-in for Minecraft's VertexConsumer: only what the gnomes mod uses.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {}
