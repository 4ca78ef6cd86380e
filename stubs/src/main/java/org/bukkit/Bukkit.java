// Stand-in for the Bukkit API, not the real server: only what the plugin calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager();
    }
}
