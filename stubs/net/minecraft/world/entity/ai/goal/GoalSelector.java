// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector: runs the goals by priority; a goal starts when no running goal of the same or a higher priority holds one of its flags, and stops the others that hold them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        // Adding a goal twice keeps both here; the game's wrapper equality keeps one.
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.removeIf(wrapped -> {
            if (filter.test(wrapped.m_26015_())) {
                stop(wrapped);
                return true;
            }
            return false;
        });
    }

    private void stop(WrappedGoal wrapped) {
        if (wrapped.running) {
            wrapped.running = false;
            wrapped.m_26015_().m_8041_();
        }
    }

    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.stream().filter(w -> w.running && !w.m_26015_().m_8045_()).forEach(this::stop);
        goals.sort(Comparator.comparingInt(w -> w.priority));
        goals.forEach(w -> {
            // Doesn't check whether the running goal is interruptible, as the game does before
            // replacing it.
            if (!w.running && goals.stream().noneMatch(o -> o.running && o.priority <= w.priority && !Collections.disjoint(o.m_26015_().m_7684_(), w.m_26015_().m_7684_())) && w.m_26015_().m_8036_()) {
                goals.stream().filter(o -> o.running && !Collections.disjoint(o.m_26015_().m_7684_(), w.m_26015_().m_7684_())).forEach(this::stop);
                w.running = true;
                w.m_26015_().m_8056_();
            }
        });
        goals.stream().filter(w -> w.running).forEach(w -> w.m_26015_().m_8037_());
    }
}
