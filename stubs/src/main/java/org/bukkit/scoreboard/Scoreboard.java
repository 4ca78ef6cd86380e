// Stand-in for the Bukkit API, not the real server: only what the plugin and the host call.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {

    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        // Bukkit throws for a name already registered; this stub adds a second objective.
        Objective objective = new Objective(name);
        this.objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        return this.objectives.stream().filter(objective -> objective.getDisplaySlot() == slot).findFirst().orElse(null);
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        this.objectives.forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }
}
