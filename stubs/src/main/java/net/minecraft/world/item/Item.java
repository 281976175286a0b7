// Stand-in for Minecraft's Item: only what the gnomes mod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class Item {
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { components = properties.components; }
    public Map<DataComponentType<?>, Object> components() { return components; }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    /**
     * Slashes in the path are kept here; the game turns them into dots.
     */
    public String getDescriptionId() { var id = BuiltInRegistries.ITEM.getKey(this); return "item." + id.getNamespace() + "." + id.getPath(); }
    @Override public String toString() { return "Item{" + BuiltInRegistries.ITEM.getKey(this) + "}"; }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        public Properties stacksTo(int max) { components.put(DataComponents.MAX_STACK_SIZE, max); return this; }
        public Properties rarity(Rarity rarity) { components.put(DataComponents.RARITY, rarity); return this; }
        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { components.put(DataComponents.JUKEBOX_PLAYABLE, song); return this; }
    }
}
