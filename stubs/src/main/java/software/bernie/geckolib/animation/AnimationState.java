// Stand-in for GeckoLib's AnimationState: only what the gnomes mod uses.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Holds only the controller; GeckoLib's adds animatable and partial tick.
 */
public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    public AnimationState(AnimationController<T> controller) { this.controller = controller; }
    public void setControllerSpeed(float speed) { controller.setAnimationSpeed(speed); }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
