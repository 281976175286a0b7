// Stand-in for Minecraft's GoalSelector: only what the gnomes mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    /**
     * A repeated goal is added twice here; Minecraft keeps a set and ignores the repeat.
     */
    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public void removeAllGoals(Predicate<Goal> filter) { goals.removeIf(w -> { if (filter.test(w.goal) && w.running) w.stop(); return filter.test(w.goal); }); }

    public void tick() {
        for (WrappedGoal w : goals) if (w.running && !w.goal.canContinueToUse()) w.stop();
        for (WrappedGoal w : goals) {
            if (w.running) continue;
            List<WrappedGoal> holders = goals.stream().filter(o -> o.running && !Collections.disjoint(o.goal.getFlags(), w.goal.getFlags())).toList();
            if (holders.stream().allMatch(o -> o.priority > w.priority && o.goal.isInterruptable()) && w.goal.canUse()) {
                holders.forEach(WrappedGoal::stop);
                w.running = true;
                w.goal.start();
            }
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.tick();
    }

    public static class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
        void stop() { running = false; goal.stop(); }
    }
}
