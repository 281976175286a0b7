// Stand-in for GeckoLib's GeoEntity: only what the gnomes mod uses.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {}
