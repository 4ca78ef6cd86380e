// Stand-in for the Bukkit API, not the real server: timers run when the host advances the ticks.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    // Each task with its next tick and its period.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        this.tasks.put(task, new long[]{this.tick + delay, period});
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, this.tick++) {
            this.tasks.forEach((task, times) -> {
                if (times[0] <= this.tick) {
                    times[0] += times[1];
                    task.run();
                }
            });
        }
    }
}
