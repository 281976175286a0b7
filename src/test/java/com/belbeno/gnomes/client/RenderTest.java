/*
 * Renders gnomes through the registered entity renderer into a recording buffer and checks the
 * draws it makes. The tests cover no draw for a gnome outside any level or under invisibility, the
 * half-size translucent body and its squash when hit, and the glow, tinted hat, held item and
 * charged swirl layers. They also check which animation and speed the controller picks as
 * overlapping states are switched off one at a time. Each test gets a fresh level.
 */
package com.belbeno.gnomes.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;

class RenderTest {
    private final ServerLevel level = TestHost.level();

    @SuppressWarnings("unchecked")
    private static List<MultiBufferSource.Draw> draw(GnomeEntity gnome) {
        // A new renderer is built on each call and draws with zero yaw, zero partial tick and full
        // light; the draws come back in the order they were made.
        var renderer = (EntityRenderer<GnomeEntity>) EntityRenderersEvent.ENTITY_RENDERERS.get(ModEntities.GNOME.get())
                .create(new EntityRendererProvider.Context());
        var recorder = new MultiBufferSource.Recorder();
        renderer.render(gnome, 0, 0, new PoseStack(), recorder, 15728880);
        return recorder.draws;
    }

    private static Vector3f scale(MultiBufferSource.Draw draw) {
        return draw.pose().getScale(new Vector3f());
    }

    private static String kinds(List<MultiBufferSource.Draw> draws) {
        // A draw with no render type is an item draw and is listed as "item"; any other draw is
        // listed by its type's kind.
        return draws.stream().map(d -> d.type() == null ? "item" : d.type().kind()).toList().toString();
    }

    @Test
    void gnomeIsDrawnHalfSizeTranslucentAndSquashedWhenHit() {
        // This gnome is created but never added to the level, so nothing is drawn.
        GnomeEntity unset = ModEntities.GNOME.get().create(level);
        assertTrue(draw(unset).isEmpty());
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        // Invisibility also suppresses every draw, layers included.
        gnome.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 20));
        assertTrue(draw(gnome).isEmpty());

        GnomeEntity seen = TestHost.gnome(level, 2, 0);
        MultiBufferSource.Draw body = draw(seen).get(0);
        assertEquals("entity_translucent", body.type().kind());
        assertEquals("gnomes:textures/entity/gnome.png", body.type().texture().toString());
        assertEquals(0.5F, scale(body).y, 1e-6);
        // One hit squashes the drawn body from a height of 0.5 to 0.4 and widens it to 0.75.
        seen.hurt(seen.damageSources().generic(), 1.0F);
        Vector3f squashed = scale(draw(seen).get(0));
        assertEquals(0.4F, squashed.y, 1e-6);
        assertEquals(0.75F, squashed.x, 1e-6);
    }

    @Test
    void layersDrawGlowTintedHatHeldItemAndSwirlOnlyWhenCharged() {
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        gnome.setHatColor(0xFF996633);
        ItemStack potion = new ItemStack(Items.POTION);
        gnome.setHeldItem(potion);
        List<MultiBufferSource.Draw> draws = draw(gnome);
        // The order is the body, the glowmask through the eyes type, the hat overlay with cutout,
        // and then the held item.
        assertEquals("[entity_translucent, eyes, entity_cutout_no_cull, item]", kinds(draws));
        assertEquals("gnomes:textures/entity/gnome_glowmask.png", draws.get(1).type().texture().toString());
        assertEquals("gnomes:textures/entity/gnome_hat_overlay.png", draws.get(2).type().texture().toString());
        // The hat layer's colour differs from the raw hat colour set above, so the layer does not
        // pass the stored colour through unchanged.
        assertEquals(0xFFD07A24, draws.get(2).colour());
        assertEquals(potion, draws.get(3).what());
        // The held item is drawn at scale 0.6.
        assertEquals(0.6F, scale(draws.get(3)).x, 1e-5);

        gnome.setCharged(true);
        draws = draw(gnome);
        MultiBufferSource.Draw swirl = draws.get(draws.size() - 1);
        // Charging adds an energy swirl as the last draw, at full light and scale 0.51, just over
        // the body's 0.5.
        assertEquals("energy_swirl", swirl.type().kind());
        assertEquals(15728880, swirl.light());
        assertEquals(0.51F, scale(swirl).x, 1e-5);
    }

    private static String chosen(GnomeEntity gnome) {
        // Rendering is what drives the animation controller, so the gnome is drawn first and the
        // choice is read afterward, as name@speed or "stop" once playback has stopped.
        draw(gnome);
        AnimationController<?> controller = gnome.getAnimatableInstanceCache().getManager().getAnimationControllers().get("controller");
        return controller.getPlayState() == PlayState.STOP ? "stop"
                : controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName() + "@" + controller.getAnimationSpeed();
    }

    @Test
    void animationFollowsTheStateOrder() {
        // Every state is switched on at once and then cleared from the highest priority down, so
        // each assertion shows the winner while every state below it is still active.
        GnomeEntity gnome = TestHost.gnome(level, 0, 0);
        var fox = TestHost.add(level, EntityType.FOX.create(level), 0, 0);
        gnome.startRiding(fox);
        gnome.setFlailing(true);
        gnome.setSleeping(true);
        gnome.setHiding(true);
        gnome.setEating(true);
        gnome.setPunching(true);
        level.setBlock(gnome.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        gnome.setFleeing(true);
        gnome.setSpeedBoostTimer(60);
        gnome.setDancing(true);
        gnome.setDanceType("club");
        gnome.setDeltaMovement(0.1, 0, 0);
        // Flailing outranks sitting on the fox and plays at 1.2.
        assertEquals("flail@1.2", chosen(gnome));
        gnome.setFlailing(false);
        assertEquals("sit@1.0", chosen(gnome));
        gnome.stopRiding();
        assertEquals("sleep@1.0", chosen(gnome));
        gnome.setSleeping(false);
        assertEquals("hide@1.0", chosen(gnome));
        // A warden three blocks away turns hiding into trembling; it is discarded before hiding is
        // cleared, so it cannot affect the later checks.
        var warden = TestHost.add(level, EntityType.WARDEN.create(level), 3, 0);
        assertEquals("tremble@1.0", chosen(gnome));
        warden.discard();
        gnome.setHiding(false);
        assertEquals("eat@1.0", chosen(gnome));
        gnome.setEating(false);
        assertEquals("punch@1.0", chosen(gnome));
        gnome.setPunching(false);
        // The water block set at the gnome's position earlier makes it wade once punching is
        // cleared.
        assertEquals("wade@1.0", chosen(gnome));
        level.removeBlock(gnome.blockPosition(), false);
        // Fleeing with the speed boost timer set runs at 2.1875.
        assertEquals("run@2.1875", chosen(gnome));
        gnome.setFleeing(false);
        assertEquals("club@1.0", chosen(gnome));
        gnome.setDanceType("rave");
        // The rave dance plays at 0.75, while club plays at 1.0.
        assertEquals("rave@0.75", chosen(gnome));
        gnome.setDancing(false);
        // Nonzero horizontal motion with no other state gives walk at 1.1; clearing the motion
        // gives idle.
        assertEquals("walk@1.1", chosen(gnome));
        gnome.setDeltaMovement(0, 0, 0);
        assertEquals("idle@1.0", chosen(gnome));
        gnome.setHealth(0);
        // Zero health stops the controller.
        assertEquals("stop", chosen(gnome));
    }
}
