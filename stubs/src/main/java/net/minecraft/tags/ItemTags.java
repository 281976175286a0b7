// Stand-in for Minecraft's ItemTags: only what the gnomes mod uses.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ItemTags {
    /**
     * Fixed sets here; Minecraft loads tag contents from data packs.
     */
    public static final TagKey<Item> WOLF_FOOD = new TagKey<>("wolf_food", Set.of(Items.COOKED_BEEF, Items.COOKED_CHICKEN, Items.ROTTEN_FLESH));
    public static final TagKey<Item> PARROT_FOOD = new TagKey<>("parrot_food", Set.of(Items.WHEAT_SEEDS, Items.MELON_SEEDS, Items.PUMPKIN_SEEDS, Items.BEETROOT_SEEDS, Items.TORCHFLOWER_SEEDS, Items.PITCHER_POD));
}
