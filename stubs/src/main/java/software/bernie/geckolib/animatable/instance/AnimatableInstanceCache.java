// Stand-in for GeckoLib's AnimatableInstanceCache: only what the gnomes mod uses.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

/**
 * Concrete with one manager; GeckoLib's cache is abstract, keyed by id.
 */
public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }
    public AnimatableManager getManager() { return manager == null ? manager = new AnimatableManager(animatable) : manager; }
}
