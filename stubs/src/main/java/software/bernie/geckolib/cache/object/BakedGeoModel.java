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
import java.util.ArrayList;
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
            List<GeoBone> bones = new ArrayList<>();
            // Only bone names are kept, all in one flat list; GeckoLib bakes a tree of top-level
            // bones with their cubes and pivots.
            for (JsonElement bone : geometry.getAsJsonArray("bones")) bones.add(new GeoBone(bone.getAsJsonObject().get("name").getAsString()));
            return new BakedGeoModel(resource, bones);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
