// Stand-in for GeckoLib's AnimationController: only what the gnomes mod uses.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;
    private float speed = 1;
    private PlayState playState;

    /**
     * The transitionTicks value is ignored, so animations switch at once; GeckoLib blends between
     * them over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return animation; }
    public float getAnimationSpeed() { return speed; }
    public PlayState getPlayState() { return playState; }
    public void setAnimation(RawAnimation animation) { this.animation = animation; }
    public void setAnimationSpeed(float speed) { this.speed = speed; }
    public PlayState process(float partialTick) { return playState = handler.handle(new AnimationState<>(this)); }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
