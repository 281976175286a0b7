// Stand-in for GeckoLib's GeoBlockEntity: only what the gnomes mod uses.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {}
