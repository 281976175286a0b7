// Stand-in for GeckoLib's RawAnimation: only what the gnomes mod uses.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenLoop(String name) { return then(name, LoopType.LOOP); }
    public RawAnimation thenPlay(String name) { return then(name, LoopType.PLAY_ONCE); }
    public RawAnimation thenPlayAndHold(String name) { return then(name, LoopType.HOLD_ON_LAST_FRAME); }
    public RawAnimation then(String name, LoopType loopType) { stages.add(new Stage(name, loopType)); return this; }
    public List<Stage> getAnimationStages() { return stages; }
    @Override public String toString() { return stages.toString(); }

    /**
     * GeckoLib's loop type also has a DEFAULT value, which defers to the animation file; this stub
     * enum lacks it.
     */
    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }

    public record Stage(String animationName, LoopType loopType) {}
}
