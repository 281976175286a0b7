/*
 * A placeable gnome head block that either stands on the floor, turned to one of 16 angles, or
 * hangs on a wall facing one of four directions. Placement chooses the mode from the clicked face
 * and stores it in the block state. Both getShape and rotate branch on WALL_MOUNTED, so only the
 * property that matters in the current mode is read or changed. Every placed block gets a
 * GnomeHeadBlockEntity that supplies its visuals.
 */
package com.belbeno.gnomes.block;

import com.belbeno.gnomes.block.entity.GnomeHeadBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GnomeHeadBlock extends Block implements EntityBlock
{
    /**
     * simpleCodec rebuilds the block from its Properties through the one-argument constructor, and
     * codec() hands this instance back.
     */
    public static final MapCodec<GnomeHeadBlock> CODEC = simpleCodec(GnomeHeadBlock::new);
    /**
     * ROTATION is used only while the head is standing, and FACING only while it is wall mounted.
     * The unused property keeps its default value, 0 or NORTH.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.create("wall_mounted");

    // Floor shape
    protected static final VoxelShape FLOOR_SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 10.0, 12.0);

    // Wall mounted shapes
    protected static final VoxelShape NORTH_WALL_SHAPE = Block.box(4.0, 3.0, 0.0, 12.0, 13.0, 8.0);
    /**
     * Box coordinates are in sixteenths of a block. Each wall shape is the 8 by 10 by 8 head
     * raised 3 units and pushed against one side of the cell.
     */
    protected static final VoxelShape SOUTH_WALL_SHAPE = Block.box(4.0, 3.0, 8.0, 12.0, 13.0, 16.0);
    protected static final VoxelShape WEST_WALL_SHAPE = Block.box(0.0, 3.0, 4.0, 8.0, 13.0, 12.0);
    protected static final VoxelShape EAST_WALL_SHAPE = Block.box(8.0, 3.0, 4.0, 16.0, 13.0, 12.0);

    /**
     * The default state sets all three properties, so a state is complete before placement picks
     * the mode.
     */
    public GnomeHeadBlock(BlockBehaviour.Properties properties)
    {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(ROTATION, 0)
                .setValue(FACING, Direction.NORTH)
                .setValue(WALL_MOUNTED, false));
    }

    @Override
    protected MapCodec<GnomeHeadBlock> codec()
    {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder)
    {
        builder.add(ROTATION, FACING, WALL_MOUNTED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context)
    {
        // Only a horizontal clicked face leads to wall mounting. Clicking either the top or the
        // underside of a block falls through to the standing case.
        Direction clickedFace = context.getClickedFace();

        // If clicked on a wall (horizontal face), mount on that wall
        if (clickedFace.getAxis().isHorizontal())
        {
            // FACING is the opposite of the clicked face, so it points toward the supporting
            // block. For example, clicking the south face of a block that sits to the north gives
            // FACING NORTH and NORTH_WALL_SHAPE, which fills the north half of the cell next to
            // that block.
            return this.defaultBlockState()
                    .setValue(WALL_MOUNTED, true)
                    .setValue(FACING, clickedFace.getOpposite());
        }

        // Otherwise place standing on floor
        return this.defaultBlockState()
                .setValue(WALL_MOUNTED, false)
                .setValue(ROTATION, rotationFromYaw(context.getRotation()));
    }

    /**
     * Converts the placer's yaw in degrees to one of 16 steps of 22.5 degrees, rounding to the
     * nearest step and wrapping negative values. A yaw of 350 gives round(15.56) = 16, which wraps
     * to 0. A yaw of -90 gives -4, which floorMod turns into 12.
     */
    private static int rotationFromYaw(float yaw)
    {
        return Math.floorMod(Math.round(yaw / 22.5f), 16);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
    {
        if (state.getValue(WALL_MOUNTED))
        {
            // The default branch is needed because Direction also has UP and DOWN, even though
            // HORIZONTAL_FACING never holds them.
            return switch (state.getValue(FACING))
            {
                case NORTH -> NORTH_WALL_SHAPE;
                case SOUTH -> SOUTH_WALL_SHAPE;
                case WEST -> WEST_WALL_SHAPE;
                case EAST -> EAST_WALL_SHAPE;
                default -> FLOOR_SHAPE;
            };
        }
        return FLOOR_SHAPE;
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation)
    {
        // Only the property for the current mode is rotated. CLOCKWISE_90 turns a wall FACING of
        // NORTH into EAST, and turns a standing ROTATION of 0 into 4, which is a quarter of the 16
        // steps.
        if (state.getValue(WALL_MOUNTED))
        {
            return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
        }
        return state.setValue(ROTATION, rotation.rotate(state.getValue(ROTATION), 16));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
    {
        // Each placed head gets its own entity, created from the position and state it sits in.
        return new GnomeHeadBlockEntity(pos, state);
    }

    @Override
    public RenderShape getRenderShape(BlockState state)
    {
        // Rendered by the block entity renderer instead of a block model
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
