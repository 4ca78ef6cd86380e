// Stand-in for the Bukkit API, not the real server: only the slot the plugin uses.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
