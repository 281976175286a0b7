// Stand-in for Minecraft's ItemStack: only what the gnomes mod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int n) { count -= n; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return tag.contains(getItem()); }
    public Component getHoverName() { return getItem().getName(this); }
    public int getMaxStackSize() { return get(DataComponents.MAX_STACK_SIZE); }
    public Rarity getRarity() { return get(DataComponents.RARITY); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) (components.containsKey(type) ? components.get(type) : getItem().components().get(type)); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    /**
     * The game's copy hands back EMPTY for an empty stack, but this always builds a new stack with
     * the same item, count and set components.
     */
    public ItemStack copy() { ItemStack copy = new ItemStack(item, count); copy.components.putAll(components); return copy; }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
