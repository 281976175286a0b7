// Stand-in for GeckoLib's BakedGeoModel: only what the gnomes mod uses.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation resource, List<GeoBone> bones) {
    private static final Map<ResourceLocation, BakedGeoModel> CACHE = new ConcurrentHashMap<>();

    public static BakedGeoModel load(ResourceLocation resource) { return CACHE.computeIfAbsent(resource, BakedGeoModel::read); }

    private static BakedGeoModel read(ResourceLocation resource) {
        String path = "/assets/" + resource.getNamespace() + "/" + resource.getPath();
        try (InputStream in = Objects.requireNonNull(BakedGeoModel.class.getResourceAsStream(path), "No geo model " + path)) {
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            Map<String, GeoBone> bones = new LinkedHashMap<>();
            for (JsonElement element : geometry.getAsJsonArray("bones")) {
                JsonObject bone = element.getAsJsonObject();
                String name = bone.get("name").getAsString();
                bones.put(name, new GeoBone(bone.has("parent") ? bones.get(bone.get("parent").getAsString()) : null, name));
            }
            return new BakedGeoModel(resource, List.copyOf(bones.values()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
