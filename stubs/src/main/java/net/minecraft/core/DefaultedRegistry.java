// Stand-in for Minecraft's DefaultedRegistry: only what the gnomes mod uses.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> extends Registry<T> {
    private final ResourceLocation defaultId;

    public DefaultedRegistry(ResourceKey<? extends Registry<T>> key, String defaultId) { super(key); this.defaultId = ResourceLocation.withDefaultNamespace(defaultId); }
    @Override public T get(ResourceLocation id) { T value = super.get(id); return value != null ? value : super.get(defaultId); }
    @Override public ResourceLocation getKey(T value) { ResourceLocation id = super.getKey(value); return id != null ? id : defaultId; }
}
