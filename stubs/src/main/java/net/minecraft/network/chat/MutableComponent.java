// Stand-in for Minecraft's MutableComponent: only what the gnomes mod uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private Style style;

    MutableComponent(String key, Style style) { this.key = key; this.style = style; }
    @Override public String getString() { return key; }
    @Override public Style getStyle() { return style; }
    @Override public MutableComponent copy() { return new MutableComponent(key, style); }
    /**
     * Replaces the style outright; Minecraft merges the format into it.
     */
    public MutableComponent withStyle(ChatFormatting format) { style = new Style(format); return this; }
}
