// Stand-in for Minecraft's Blocks: only what the gnomes mod uses.
package net.minecraft.world.level.block;

import java.lang.reflect.Field;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Most entries here are plain Block objects, anvils, TNT, water and mushrooms among them,
     * which the game builds from their own subclasses; only noOcclusion sets them apart.
     */
    public static final Block AIR = open(), STONE = b(), WATER = open(),
        ANVIL = b(), CHIPPED_ANVIL = b(), DAMAGED_ANVIL = b(), TNT = b(),
        CAKE = new CakeBlock(Properties.of().noOcclusion()),
        NOTE_BLOCK = new NoteBlock(Properties.of()),
        BELL = new BellBlock(Properties.of().noOcclusion()),
        JUKEBOX = new JukeboxBlock(Properties.of()),
        SNOW = new SnowLayerBlock(Properties.of().noOcclusion()), SNOW_BLOCK = b(),
        STONE_BUTTON = new ButtonBlock(Properties.of().noOcclusion()),
        OAK_BUTTON = new ButtonBlock(Properties.of().noOcclusion()),
        LEVER = new LeverBlock(Properties.of().noOcclusion()),
        BROWN_MUSHROOM = open(), RED_MUSHROOM = open(), DEAD_BUSH = open(), SWEET_BERRY_BUSH = open(),
        OAK_SAPLING = sapling(), BIRCH_SAPLING = sapling(), SPRUCE_SAPLING = sapling(), ACACIA_SAPLING = sapling(), CHERRY_SAPLING = sapling(),
        WHITE_GLAZED_TERRACOTTA = b(), ORANGE_GLAZED_TERRACOTTA = b(), MAGENTA_GLAZED_TERRACOTTA = b(),
        LIGHT_BLUE_GLAZED_TERRACOTTA = b(), YELLOW_GLAZED_TERRACOTTA = b(), LIME_GLAZED_TERRACOTTA = b(),
        PINK_GLAZED_TERRACOTTA = b(), GRAY_GLAZED_TERRACOTTA = b(), LIGHT_GRAY_GLAZED_TERRACOTTA = b(),
        CYAN_GLAZED_TERRACOTTA = b(), PURPLE_GLAZED_TERRACOTTA = b(), BLUE_GLAZED_TERRACOTTA = b(),
        BROWN_GLAZED_TERRACOTTA = b(), GREEN_GLAZED_TERRACOTTA = b(), RED_GLAZED_TERRACOTTA = b(), BLACK_GLAZED_TERRACOTTA = b(),
        HAY_BLOCK = b(), ANCIENT_DEBRIS = b(), DIAMOND_BLOCK = b(), SCULK_SENSOR = b(), DISPENSER = b(), SPONGE = b(),
        CRYING_OBSIDIAN = b(), ENDER_CHEST = b(), BOOKSHELF = b(), COMPOSTER = b(), BEE_NEST = b(), PUMPKIN = b(),
        CARVED_PUMPKIN = b(), MELON = b(), CAULDRON = b(), BARREL = b(), EMERALD_BLOCK = b(), GOLD_BLOCK = b(),
        IRON_BLOCK = b(), LAPIS_BLOCK = b(), REDSTONE_BLOCK = b(), LODESTONE = b(), DECORATED_POT = b(), SPAWNER = b();

    static {
        for (Field f : Blocks.class.getFields()) {
            try { BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(f.getName().toLowerCase()), (Block) f.get(null)); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }

    private static Block b() { return new Block(Properties.of()); }
    private static Block open() { return new Block(Properties.of().noOcclusion()); }
    private static Block sapling() { return new SaplingBlock(Properties.of().noOcclusion()); }
}
