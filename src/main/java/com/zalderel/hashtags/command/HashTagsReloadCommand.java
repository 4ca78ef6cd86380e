/*
 * Handles the reload command: it checks permission, then reloads config, messages, hashtags and
 * colors, and reports back to the sender.
 */
package com.zalderel.hashtags.command;

import com.zalderel.hashtags.HashTags;

import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HashTagsReloadCommand implements CommandExecutor {

    private final HashTags plugin;

    public HashTagsReloadCommand(HashTags plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true even on denial stops Bukkit from also printing the command's usage text;
        // the permission node fills the message's $0 placeholder.
        if (!sender.hasPermission("hashtags.reload")) {
            sender.sendMessage(this.plugin.getMessages().getMessage("no-permission", "hashtags.reload"));
            return true;
        }
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, sender.getName() + " is trying to reload config, messages, hashtags and messages.");
        }
        // Config is reloaded first because loadColors below reads the color section and debug flag
        // from it.
        this.plugin.getConfiguration().reloadConfig();
        this.plugin.getMessages().reloadMessages();
        this.plugin.getHashTagManager().saveHashTags();
        this.plugin.getHashTagManager().loadHashTags();
        this.plugin.getColorManager().loadColors();
        sender.sendMessage(this.plugin.getMessages().getMessage("reloaded"));
        return true;
    }

    @Override
    public String toString() {
        return "HashTagsCommand" + "{plugin=" + this.plugin + "}";
    }
}
