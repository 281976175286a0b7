// Stand-in for Minecraft's Component: only what the gnomes mod uses.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    Style getStyle();
    MutableComponent copy();

    static MutableComponent translatable(String key) { return new MutableComponent(key, new Style(null)); }
}
