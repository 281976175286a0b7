package com.belbeno.gnomes.events;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Handles gnome spawning when certain blocks are broken by a player.
 * The spawn chance is small and scales with the player's luck attribute.
 */
@EventBusSubscriber(modid = "gnomes")
public class GnomeBlockSpawnHandler {
    // Base spawn chance (0.1%), scaled by player luck attribute
    private static final double GNOME_SPAWN_CHANCE = 0.001;
    
    // Map of blocks that can spawn gnomes
    // Format: Block -> requires natural generation check (true = must be naturally generated, false = works on structures)
    private static final Map<Block, Boolean> GNOME_SPAWN_BLOCKS = new HashMap<>();
    
    static {
        // Every entry maps to true, so every listed block must pass the neighbour check in
        // isNaturallyGenerated before it can roll for a gnome.
        GNOME_SPAWN_BLOCKS.put(Blocks.HAY_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.ANCIENT_DEBRIS, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.DIAMOND_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.SCULK_SENSOR, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.TNT, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.DISPENSER, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.SPONGE, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.CRYING_OBSIDIAN, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.ENDER_CHEST, true);
        
        GNOME_SPAWN_BLOCKS.put(Blocks.BOOKSHELF, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.COMPOSTER, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.BEE_NEST, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.PUMPKIN, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.CARVED_PUMPKIN, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.MELON, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.CAULDRON, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.BARREL, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.EMERALD_BLOCK, true);
        
        GNOME_SPAWN_BLOCKS.put(Blocks.GOLD_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.IRON_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.LAPIS_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.REDSTONE_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.LODESTONE, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.DECORATED_POT, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.SPAWNER, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.NOTE_BLOCK, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.BELL, true);
        GNOME_SPAWN_BLOCKS.put(Blocks.JUKEBOX, true);
    }
    
    /**
     * A gnome appears only when a player breaks a listed block that passes the neighbour check and
     * then wins the luck-scaled roll.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only spawn on server side
        if (event.getLevel().isClientSide()) {
            return;
        }
        
        if (event.getPlayer() instanceof Player player) {
            BlockState state = event.getState();
            Block block = state.getBlock();
            
            // Check if this block can spawn a gnome
            if (GNOME_SPAWN_BLOCKS.containsKey(block)) {
                BlockPos pos = event.getPos();
                // Client-side levels returned above, so this level is the server one the cast
                // expects.
                ServerLevel level = (ServerLevel) event.getLevel();
                
                // Check if this block must be naturally generated
                boolean requiresNaturalGeneration = GNOME_SPAWN_BLOCKS.get(block);
                // The neighbour scan runs before the random roll, so every break of a listed block
                // reads up to 124 positions, even though most breaks then fail the roll.
                if (requiresNaturalGeneration && !isNaturallyGenerated(level, pos, block)) {
                    return;
                }
                
                // Calculate luck-adjusted spawn chance
                double playerLuck = player.getAttributeValue(Attributes.LUCK);
                
                // Each luck point adds 10% bonus to spawn chance
                // 0 luck = 0.1%, 1 luck = 0.11%, 5 luck = 0.15%, etc.
                double luckMultiplier = 1.0 + (playerLuck * 0.1);
                
                // Negative luck lowers the chance: luck -5 gives 0.05%, and luck -10 or lower
                // gives 0 or less, which nextDouble can never beat, so no gnome spawns.
                double finalSpawnChance = GNOME_SPAWN_CHANCE * luckMultiplier;
                
                // Check if gnome spawns based on luck-adjusted chance
                if (level.random.nextDouble() < finalSpawnChance) {
                    spawnGnome(level, pos);
                }
            }
            
            return;
        }
    }
    
    /**
     * Checks if a block appears to be naturally generated (not player-placed).
     * This is a heuristic check - it looks for blocks of the same type nearby.
     */
    private static boolean isNaturallyGenerated(ServerLevel level, BlockPos pos, Block block) {
        // Count how many nearby blocks of the same type exist
        int sameBlockCount = 0;
        // A radius of 2 makes a 5x5x5 cube: 125 positions minus the centre leaves 124 neighbours.
        int checkRadius = 2;
        
        // betweenClosed hands out one reused mutable position, so checkPos must not be kept past
        // its iteration.
        for (BlockPos checkPos : BlockPos.betweenClosed(pos.offset(-checkRadius, -checkRadius, -checkRadius), pos.offset(checkRadius, checkRadius, checkRadius))) {
            // The broken block is still in the level while this event runs, so without this skip
            // it would match itself and every block would count as natural.
            if (checkPos.equals(pos)) continue;
            
            BlockState checkState = level.getBlockState(checkPos);
            if (checkState.is(block)) {
                sameBlockCount++;
                // One matching neighbour is enough
                if (sameBlockCount >= 1) return true;
            }
        }
        
        // No similar blocks nearby: the block is treated as player-placed
        return false;
    }
    
    private static void spawnGnome(ServerLevel level, BlockPos pos) {
        GnomeEntity gnome = ModEntities.GNOME.get().create(level);
        // create can return null, and then nothing spawns. Otherwise the gnome is centred on the
        // block, lifted 0.1, and given a random yaw of 0 to 360 degrees.
        if (gnome != null) {
            // Spawn gnome in the block position with slight offset
            gnome.moveTo(
                pos.getX() + 0.5,
                pos.getY() + 0.1,
                pos.getZ() + 0.5,
                level.random.nextFloat() * 360.0f,
                0.0f
            );
            
            level.addFreshEntity(gnome);
            
            // Make gnome panic and run away from nearby players
            Player nearestPlayer = level.getNearestPlayer(gnome, 15.0);
            // Only the single nearest player within 15 blocks is checked. If that player is in
            // creative or spectator, the gnome does not panic, even when a survival player stands
            // farther off.
            if (nearestPlayer != null && !nearestPlayer.isCreative() && !nearestPlayer.isSpectator()) {
                // Panic for 10 seconds (200 ticks)
                gnome.startPanic(200);
            }
        }
    }
}
