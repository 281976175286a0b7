// Stand-in for Minecraft's TagKey: only what the gnomes mod uses.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String location, Set<T> values) {
    public boolean contains(T value) { return values.contains(value); }
}
