// Stand-in for Minecraft's JukeboxSong: only what the gnomes mod uses.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(SoundEvent soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /**
     * The game reads songs through its data registry and keeps a sound holder; here the JSON is
     * read from the classpath.
     */
    public static JukeboxSong load(ResourceKey<JukeboxSong> key) {
        ResourceLocation id = key.location();
        var in = JukeboxSong.class.getResourceAsStream("/data/" + id.getNamespace() + "/jukebox_song/" + id.getPath() + ".json");
        if (in == null) throw new IllegalArgumentException("Unknown jukebox song " + id);
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        ResourceLocation sound = ResourceLocation.parse(json.get("sound_event").getAsString());
        SoundEvent event = BuiltInRegistries.SOUND_EVENT.get(sound);
        return new JukeboxSong(event != null ? event : SoundEvent.createVariableRangeEvent(sound),
                Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }
}
