/*
 * Main plugin class: onEnable builds the configuration, messages, hashtag manager and color
 * manager, registers the reload command and the chat listener, and starts a repeating task, while
 * onDisable saves the hashtags. The managers get this instance and reach one another through its
 * getters, so the order of construction in onEnable matters.
 */
package com.zalderel.hashtags;

import com.zalderel.hashtags.color.IColorManager;
import com.zalderel.hashtags.command.HashTagsReloadCommand;
import com.zalderel.hashtags.config.IConfiguration;
import com.zalderel.hashtags.config.IMessages;
import com.zalderel.hashtags.hashtag.IHashTagManager;
import com.zalderel.hashtags.impl.color.ColorManagerImpl;
import com.zalderel.hashtags.impl.config.ConfigurationImpl;
import com.zalderel.hashtags.impl.config.MessagesImpl;
import com.zalderel.hashtags.impl.hashtag.HashTagManagerImpl;
import com.zalderel.hashtags.listener.PlayerChatListener;
import com.zalderel.hashtags.plugin.IHashTags;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class HashTags extends JavaPlugin implements IHashTags {

    /**
     * All four service fields stay null until onEnable runs, so their getters return null before
     * then.
     */
    private IConfiguration configuration;
    private IMessages messages;
    private IHashTagManager hashTagManager;
    private IColorManager colorManager;

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
        // Configuration must come first, because the color manager's constructor at once reads
        // debug mode and the color section through getConfiguration().
        this.configuration = new ConfigurationImpl(this);
        this.messages = new MessagesImpl(this);
        this.hashTagManager = new HashTagManagerImpl(this);
        this.colorManager = new ColorManagerImpl(this);
        // getCommand returns null for a command not declared in the plugin description, so this
        // line relies on that declaration.
        this.getCommand("hashtagsreload").setExecutor(new HashTagsReloadCommand(this));
        this.getServer().getPluginManager().registerEvents(new PlayerChatListener(this), this);
        this.getServer().getScheduler().runTaskTimer(this, () -> Bukkit.getOnlinePlayers().forEach(player -> {
            ScoreboardBuilder builder = new ScoreboardBuilder("test");
            builder.add("123456789123456789123456789");
            builder.build();
            builder.send(player);
        }), 0, 20);
    }

    @Override
    public void onDisable() {
        // Hashtags are written out here on shutdown, and also on every reload command.
        this.hashTagManager.saveHashTags();
    }

    @Override
    public FileConfiguration getConfig() {
        return null;
    }

    @Override
    public IConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public IMessages getMessages() {
        return this.messages;
    }

    @Override
    public IHashTagManager getHashTagManager() {
        return this.hashTagManager;
    }

    @Override
    public IColorManager getColorManager() {
        return this.colorManager;
    }

    @Override
    public boolean contains(String text, String searchStr, boolean ignoreCase) {
        // A null on either side is treated as no match rather than throwing.
        if (text == null || searchStr == null) {
            return false;
        }
        int searchStrLength = searchStr.length();
        if (searchStrLength == 0) {
            return true;
        }
        // Tries each start index from the last one where searchStr still fits down to 0; if
        // searchStr is longer than text the start is negative and the loop never runs. Example:
        // text "#Fun", searchStr "fun", ignoreCase true starts at i = 1 and matches there.
        for (int i = text.length() - searchStrLength; i >= 0; i--) {
            if (text.regionMatches(ignoreCase, i, searchStr, 0, searchStrLength)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "HashTags" + "{configuration=" + this.configuration + ", messages=" + this.messages + ", hashTagManager=" + this.hashTagManager + ", colorManager=" + this.colorManager + "} " + super.toString();
    }
}
