/*
 * Registers the gnome head block entity type under the "gnomes" namespace through a deferred
 * register, so the type is built only when the register runs, pairing GnomeHeadBlockEntity's
 * constructor with the gnome head block.
 */
package com.belbeno.gnomes.block.entity;

import com.belbeno.gnomes.block.ModBlocks;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * GnomeHeadBlockEntity's constructor calls GNOME_HEAD.get(), so gnome head block entities can only
 * be created after this register has filled that supplier.
 */
public class ModBlockEntities {
    // 创建方块实体注册器
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "gnomes");

    // 注册矮人头方块实体类型
    public static final Supplier<BlockEntityType<GnomeHeadBlockEntity>> GNOME_HEAD =
            BLOCK_ENTITIES.register("gnome_head", () -> BlockEntityType.Builder.of(
                    GnomeHeadBlockEntity::new,
                    ModBlocks.GNOME_HEAD.get()
            ).build(null));
}
