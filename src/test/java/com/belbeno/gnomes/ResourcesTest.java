/*
 * Cross-checks the mod's asset files against names the code uses: each listed sound event needs a
 * sounds.json entry whose files exist as .ogg, the gnome animation file must hold each animation
 * name, the entity geometry needs a held_item bone, and en_us.json needs keys for the registered
 * objects and for every config value. Each failure message names the missing entry.
 */
package com.belbeno.gnomes;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.sounds.ModSounds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class ResourcesTest {
    private static final StandInLauncher HOST = TestHost.HOST;

    private static JsonObject json(String path) {
        // Reads from the test classpath under /assets/gnomes/.
        var in = ResourcesTest.class.getResourceAsStream("/assets/gnomes/" + path);
        // Checking for null first turns a missing file into a failure that names the path, instead
        // of an exception from the parser.
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void resourcesHoldEveryNameTheCodeUses() {
        JsonObject sounds = json("sounds.json");
        for (var holder : List.of(ModSounds.MUSIC_DISC_GNOME, ModSounds.GNOME_AMBIENT, ModSounds.GNOME_HURT, ModSounds.GNOME_DEATH,
                ModSounds.GNOME_CHIME_0, ModSounds.GNOME_CHIME_1, ModSounds.GNOME_CHIME_2, ModSounds.GNOME_CHIME_3,
                ModSounds.GNOME_SNORE_INHALE_0, ModSounds.GNOME_SNORE_INHALE_1, ModSounds.GNOME_SNORE_INHALE_2,
                ModSounds.GNOME_SNORE_EXHALE_0, ModSounds.GNOME_SNORE_EXHALE_1, ModSounds.GNOME_SNORE_EXHALE_2,
                ModSounds.GNOME_FART, ModSounds.JAR_CAPTURE)) {
            // The sounds.json key is the path part of the event's id, without its namespace.
            String path = holder.get().getLocation().getPath();
            assertTrue(sounds.has(path), path);
            for (var sound : sounds.getAsJsonObject(path).getAsJsonArray("sounds")) {
                // An entry is either a plain string or an object with a "name" field; dropping
                // "gnomes:" maps it onto the sounds folder, e.g. "gnomes:x" checks
                // /assets/gnomes/sounds/x.ogg.
                String file = (sound.isJsonObject() ? sound.getAsJsonObject().get("name") : sound).getAsString().replace("gnomes:", "");
                assertNotNull(getClass().getResourceAsStream("/assets/gnomes/sounds/" + file + ".ogg"), file);
            }
        }
        JsonObject animations = json("animations/entity/gnome.animation.json").getAsJsonObject("animations");
        // This list covers every animation name that RenderTest expects the controller to choose.
        for (String name : List.of("idle", "walk", "run", "eat", "punch", "rave", "club", "scape", "sleep", "wade", "hide", "tremble", "sit", "flail")) {
            assertTrue(animations.has(name), name);
        }
        assertTrue(json("geo/entity/gnome.geo.json").toString().contains("\"name\":\"held_item\""));
        JsonObject lang = json("lang/en_us.json");
        for (String key : List.of("entity.gnomes.gnome", "block.gnomes.gnome_head", "item.gnomes.gnome_spawn_egg", "item.gnomes.gnome_disc",
                "jukebox_song.gnomes.gnome")) {
            assertTrue(lang.has(key), key);
        }
        // Each config value's translation key must be present, so a setting added without a lang
        // entry fails here.
        for (ModConfigSpec.ConfigValue<?> value : Config.SPEC.getValues()) {
            assertTrue(lang.has(value.getTranslationKey()), value.getTranslationKey());
        }
    }
}
