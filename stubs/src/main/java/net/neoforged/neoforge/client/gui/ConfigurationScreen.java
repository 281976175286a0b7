// Stand-in for NeoForge's ConfigurationScreen: lists the container's configs, draws nothing.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) { this.container = container; this.parent = parent; }
    public ModContainer getContainer() { return container; }
    public Screen getParent() { return parent; }
}
