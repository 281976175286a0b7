/*
 * Holds the mod's deferred block register and its one block, the gnome head. The head is created
 * through GnomeHeadBlock's constructor once the entry point attaches the register to the mod bus.
 * noOcclusion keeps neighbouring faces drawn, because the head's shapes never fill the whole cell.
 */
package com.belbeno.gnomes.block;

import com.belbeno.gnomes.Gnomes;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks
{
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Gnomes.MODID);

    public static final DeferredBlock<GnomeHeadBlock> GNOME_HEAD = BLOCKS.registerBlock(
            "gnome_head",
            GnomeHeadBlock::new,
            BlockBehaviour.Properties.of()
                    .destroyTime(1.0F)
                    .explosionResistance(1.0F)
                    .sound(SoundType.STONE)
                    .noOcclusion()
                    .instrument(NoteBlockInstrument.CUSTOM_HEAD)
    );
}
