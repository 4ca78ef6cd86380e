// Stand-in for the Bukkit API, not the real server: only what the plugin calls.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    boolean hasPermission(String name);

    void sendMessage(String message);
}
