// Stand-in for GeckoLib's AnimationState: only what the gnomes mod uses.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick, AnimationController<T> controller) { this.animatable = animatable; this.partialTick = partialTick; this.controller = controller; }
    public T getAnimatable() { return animatable; }
    public float getPartialTick() { return partialTick; }
    public AnimationController<T> getController() { return controller; }
    public void setControllerSpeed(float speed) { controller.setAnimationSpeed(speed); }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
