// Stand-in for GeckoLib's AnimationController: only what the gnomes mod uses.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;
    private float speed = 1;
    private PlayState playState;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() { return name; }
    public int getTransitionTicks() { return transitionTicks; }
    public RawAnimation getCurrentRawAnimation() { return animation; }
    public float getAnimationSpeed() { return speed; }
    public PlayState getPlayState() { return playState; }
    public void setAnimation(RawAnimation animation) { this.animation = animation; }
    public void setAnimationSpeed(float speed) { this.speed = speed; }
    public PlayState process(float partialTick) { return playState = handler.handle(new AnimationState<>(animatable, partialTick, this)); }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
