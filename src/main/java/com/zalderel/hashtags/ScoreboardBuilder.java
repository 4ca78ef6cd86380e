package com.zalderel.hashtags;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Builds a sidebar shown under a title, with one line per added text in the order added.
 */
public class ScoreboardBuilder {

    private final String title;
    private final List<String> lines = new ArrayList<>();
    private Scoreboard scoreboard;

    public ScoreboardBuilder(String title) {
        this.title = title;
    }

    public void add(String line) {
        this.lines.add(line);
    }

    public void build() {
        // Each build starts a new scoreboard, so lines added after it show only after the next
        // build.
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = this.scoreboard.registerNewObjective("sidebar", "dummy");
        objective.setDisplayName(this.title);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // The sidebar shows the highest score first, so the first line added gets the highest.
        for (int i = 0; i < this.lines.size(); i++) {
            // Equal texts share one entry, so a repeated line appears once, with the score of its
            // last position.
            objective.getScore(this.lines.get(i)).setScore(this.lines.size() - i);
        }
    }

    public void send(Player player) {
        // Until build has run, this passes null.
        player.setScoreboard(this.scoreboard);
    }

    @Override
    public String toString() {
        return "ScoreboardBuilder" + "{title=" + this.title + ", lines=" + this.lines + ", scoreboard=" + this.scoreboard + "}";
    }
}
