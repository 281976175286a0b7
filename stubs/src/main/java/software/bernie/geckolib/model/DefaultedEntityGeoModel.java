// Stand-in for GeckoLib's DefaultedEntityGeoModel: only what the gnomes mod uses.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation base;

    /**
     * The stub takes only the base location; GeckoLib also offers a constructor flag that makes
     * the model turn the head bone.
     */
    public DefaultedEntityGeoModel(ResourceLocation base) { this.base = base; }
    private ResourceLocation in(String folder, String suffix) { return ResourceLocation.fromNamespaceAndPath(base.getNamespace(), folder + "/entity/" + base.getPath() + suffix); }
    @Override public ResourceLocation getModelResource(T animatable) { return in("geo", ".geo.json"); }
    @Override public ResourceLocation getTextureResource(T animatable) { return in("textures", ".png"); }
    @Override public ResourceLocation getAnimationResource(T animatable) { return in("animations", ".animation.json"); }
}
