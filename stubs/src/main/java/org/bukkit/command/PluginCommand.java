// Stand-in for the Bukkit API, not the real server: a plugin.yml command run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, no permission check runs first, and an unset executor throws instead of
        // falling back to the plugin.
        return this.executor.onCommand(sender, this, commandLabel, args);
    }
}
