// Stand-in for the Bukkit API, not the real server: only what the plugin and the host call.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
