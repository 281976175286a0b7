/*
 * Checks the gnome head block and the music disc in a TestHost level. The head tests cover
 * placement on a wall or the floor, the block's shapes and rotation, the way the block renderer
 * turns the face, and the head item's name colour and GUI pose. The disc test checks that it plays
 * its song in a jukebox. Each test instance gets a fresh level with a player at x 0, z 5.
 */
package com.belbeno.gnomes.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.TestHost;
import com.belbeno.gnomes.block.entity.GnomeHeadBlockEntity;
import com.belbeno.gnomes.block.entity.ModBlockEntities;
import com.belbeno.gnomes.item.ModItems;
import com.belbeno.gnomes.sounds.ModSounds;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HeadAndDiscTest {
    private final ServerLevel level = TestHost.level();
    private final Player player = TestHost.player(level, 0, 5);

    private BlockState place(BlockPos pos, Direction clickedFace) {
        // Places through the head item as if the player had clicked clickedFace at pos, and
        // returns the state that was set.
        return ModItems.GNOME_HEAD.get().place(new BlockPlaceContext(level, player, pos, clickedFace));
    }

    /** The way the drawn head's face (the model's north) points, as the block renderer turns it. */
    @SuppressWarnings("unchecked")
    private Vector3f drawnFace(BlockPos pos) {
        // Builds the head renderer from its recorded provider and renders the block once into a
        // recorder; the first draw's pose includes the turn made by rotateBlock.
        var renderer = (BlockEntityRenderer<GnomeHeadBlockEntity>) EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(ModBlockEntities.GNOME_HEAD.get())
                .create(new BlockEntityRendererProvider.Context());
        var recorder = new MultiBufferSource.Recorder();
        // 15728880 is full packed light.
        renderer.render((GnomeHeadBlockEntity) level.getBlockEntity(pos), 0, new PoseStack(), recorder, 15728880, OverlayTexture.NO_OVERLAY);
        // The model's north is -Z, so transforming that direction gives where the face points;
        // rounding snaps small float errors to unit axes.
        Vector3f face = recorder.draws.get(0).pose().transformDirection(new Vector3f(0, 0, -1));
        return new Vector3f(Math.round(face.x), Math.round(face.y), Math.round(face.z));
    }

    @Test
    void headHangsOnWallsOrStandsTurnedByThePlacerAndIsDrawnThatWay() {
        BlockPos wall = new BlockPos(0, 65, 0);
        // Clicking the south side of a block hangs the head with FACING pointing north at that
        // wall, so the face is drawn looking south, +Z.
        BlockState hung = place(wall, Direction.SOUTH);
        assertTrue(hung.getValue(GnomeHeadBlock.WALL_MOUNTED));
        assertEquals(Direction.NORTH, hung.getValue(GnomeHeadBlock.FACING));
        assertEquals(0.0, hung.getBlock().getShape(hung, level, wall, CollisionContext.empty()).minZ());
        // The hung shape spans z 0 to 0.5, the half of the block next to the north wall.
        assertEquals(0.5, hung.getBlock().getShape(hung, level, wall, CollisionContext.empty()).maxZ());
        assertInstanceOf(GnomeHeadBlockEntity.class, level.getBlockEntity(wall));
        assertEquals(new Vector3f(0, 0, 1), drawnFace(wall));

        BlockPos floor = new BlockPos(2, 64, 0);
        // Yaw -90 looks east; in 22.5° steps that is -4, stored as 12 of 16. The renderer turns by
        // -12 × 22.5 = -270°, so the face points west, -X, back toward the player at x 0.
        player.setYRot(-90.0F);
        BlockState standing = place(floor, Direction.UP);
        assertFalse(standing.getValue(GnomeHeadBlock.WALL_MOUNTED));
        assertEquals(12, standing.getValue(GnomeHeadBlock.ROTATION));
        // A standing head is 10/16 of a block tall.
        assertEquals(10.0 / 16, standing.getBlock().getShape(standing, level, floor, CollisionContext.empty()).maxY());
        assertEquals(new Vector3f(-1, 0, 0), drawnFace(floor));

        // A quarter turn clockwise takes a hung head from NORTH to EAST, and moves a standing
        // head's ROTATION 12 on by 4 steps, which wraps to 0.
        assertEquals(hung.setValue(GnomeHeadBlock.FACING, Direction.EAST), hung.getBlock().rotate(hung, Rotation.CLOCKWISE_90));
        assertEquals(standing.setValue(GnomeHeadBlock.ROTATION, 0), standing.getBlock().rotate(standing, Rotation.CLOCKWISE_90));
    }

    @Test
    void headItemIsYellowAndDrawnWithItsContextPose() {
        ItemStack head = new ItemStack(ModItems.GNOME_HEAD.get());
        assertEquals(ChatFormatting.YELLOW, head.getHoverName().getStyle().getColor());
        assertEquals("block.gnomes.gnome_head", head.getHoverName().getString());

        var recorder = new MultiBufferSource.Recorder();
        new ItemRenderer().renderStatic(head, ItemDisplayContext.GUI, 15728880, OverlayTexture.NO_OVERLAY, new PoseStack(), recorder, level, 0);
        // The GUI pose expected: shifted by (0.9, 0, 0.5), turned 215° about Y and scaled by half;
        // the comparison allows 1e-5 and prints the actual matrix on failure.
        Matrix4f expected = new Matrix4f().translate(0.9F, 0, 0.5F).rotateY((float) Math.toRadians(215)).scale(0.5F);
        assertTrue(recorder.draws.get(0).pose().equals(expected, 1e-5F), recorder.draws.get(0).pose().toString());
        // The recorded draw carries the block's geo model as its resource.
        assertEquals("gnomes:geo/block/gnome_head.geo.json", recorder.draws.get(0).what().toString());
    }

    @Test
    void rareDiscPlaysTheGnomeSongInAJukebox() {
        ItemStack disc = new ItemStack(ModItems.GNOME_DISC.get());
        // The disc must not stack.
        assertEquals(1, disc.getMaxStackSize());
        assertEquals(Rarity.RARE, disc.getRarity());
        BlockPos pos = new BlockPos(3, 64, 3);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        JukeboxBlockEntity jukebox = (JukeboxBlockEntity) level.getBlockEntity(pos);
        // Putting the disc in with setTheItem starts the song, so the last sound the level
        // recorded must be the disc's event.
        jukebox.setTheItem(disc);
        assertEquals(ModSounds.MUSIC_DISC_GNOME.get(), jukebox.getSongPlayer().getSong().soundEvent());
        assertEquals(ModSounds.MUSIC_DISC_GNOME.get(), level.sounds.get(level.sounds.size() - 1).sound());
    }
}
