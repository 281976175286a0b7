/*
 * Checks the mod's settings end to end: the TOML file written when the host boots, reloading an
 * edited copy through Config.SPEC, and the config screen the mod container builds. The edit test
 * puts the original text back and reloads it in a finally block, so later tests see the file as
 * first written even when an assertion fails partway.
 */
package com.belbeno.gnomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.loot.GnomeSpawnEggDrops;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.RandomSource;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ConfigTest {
    private final ModContainer container = TestHost.HOST.containers.get("gnomes");

    @Test
    void settingsFileIsWrittenAndAnEditedValueTakesEffect() throws IOException {
        // TestHost deletes any old copy before booting, so this is the freshly generated text.
        String written = Files.readString(TestHost.CONFIG);
        // The section names are quoted because they contain spaces; the last strings check that
        // range notes and comments reach the file too.
        for (String part : new String[] {"[\"Gnome Behavior\"]", "[\"Loot Categories\"]", "[\"Spawn Egg Drops\"]",
                "teleportChance = 8", "Range: 1 ~ 100", "spawnEggsBoss = false", "(master toggle)"}) {
            assertTrue(written.contains(part), part);
        }
        try {
            Files.writeString(TestHost.CONFIG, written.replace("spawnEggsEnabled = true", "spawnEggsEnabled = false")
                    .replace("teleportChance = 8", "teleportChance = 0"));
            Config.SPEC.load(TestHost.CONFIG);
            assertNull(GnomeSpawnEggDrops.getRandomSpawnEgg(RandomSource.create()));
            // The edited teleportChance of 0 lies outside Range 1 ~ 100, so the load puts back the
            // default 8 and writes it to the file, as the next line confirms.
            assertEquals(8, Config.TELEPORT_CHANCE.get());
            assertTrue(Files.readString(TestHost.CONFIG).contains("teleportChance = 8"));
        } finally {
            Files.writeString(TestHost.CONFIG, written);
            Config.SPEC.load(TestHost.CONFIG);
        }
        // After the original text is reloaded, the toggle and the egg drop both return.
        assertTrue(Config.SPAWN_EGGS_ENABLED.get());
        assertNotNull(GnomeSpawnEggDrops.getRandomSpawnEgg(RandomSource.create()));
    }

    @Test
    void configScreenIsTheStockScreenForThisMod() {
        Screen parent = new Screen();
        // The factory registered on the container must build NeoForge's ConfigurationScreen bound
        // to this container and returning to the given parent.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        assertSame(container, assertInstanceOf(ConfigurationScreen.class, screen).getContainer());
        assertSame(parent, ((ConfigurationScreen) screen).getParent());
        assertFalse(container.getConfigs().isEmpty());
    }
}
