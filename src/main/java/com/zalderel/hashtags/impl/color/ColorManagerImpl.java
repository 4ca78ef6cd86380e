/*
 * Keeps a map from lowercased color id to color value, filled from the config's color section. It
 * picks a player's color from the color.use permissions the player holds, falling back to the
 * "default" entry.
 */
package com.zalderel.hashtags.impl.color;

import com.zalderel.hashtags.HashTags;
import com.zalderel.hashtags.color.IColorManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ColorManagerImpl implements IColorManager {

    private final HashTags plugin;
    /**
     * Keys are stored lowercased, so the permission nodes checked in getColor use the lowercase
     * id.
     */
    private final Map<String, String> colors = new ConcurrentHashMap<>(8);

    public ColorManagerImpl(HashTags plugin) {
        this.plugin = plugin;
        // Loads at once, so the plugin's configuration must already be set when this is built.
        this.loadColors();
    }

    @Override
    public void loadColors() {
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, "Loading colors...");
        }
        // Cleared first so that ids removed from the config vanish on reload.
        this.colors.clear();
        ConfigurationSection colors = this.plugin.getConfiguration().getColors();
        // getKeys(false) takes only the direct children, so each top-level key under the section
        // is one color.
        for (String id : colors.getKeys(false)) {
            if (this.plugin.getConfiguration().isDebugModeEnabled()) {
                this.plugin.getLogger().log(Level.INFO, "Registering color with id " + id + "...");
            }
            String color = colors.getString(id);
            if (this.plugin.getConfiguration().isDebugModeEnabled()) {
                this.plugin.getLogger().log(Level.INFO, "Final result of color with id " + id + ":");
                this.plugin.getLogger().log(Level.INFO, "  color: " + color);
            }
            this.colors.put(id.toLowerCase(), color);
        }
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, this.colors.size() + " colors have been loaded.");
        }
    }

    @Override
    public Map<String, String> getColors() {
        return Collections.unmodifiableMap(this.colors);
    }

    @Override
    public String getColor(Player player) {
        String color = "";
        for (Map.Entry<String, String> entry : this.colors.entrySet()) {
            String id = entry.getKey();
            // "default" is never granted by permission; it is only the fallback below.
            if (id.equals("default")) {
                continue;
            }
            if (!player.hasPermission("hashtags.color." + id + ".use")) {
                continue;
            }
            // No break: when several ids are permitted the last one visited wins, and
            // ConcurrentHashMap iteration does not follow config order.
            color = entry.getValue();
        }
        // Example: no permitted id, or a permitted id whose value is empty, gives the "default"
        // value, or "" if there is no default entry.
        if (color.isEmpty()) {
            color = this.colors.getOrDefault("default", "");
        }
        return color;
    }

    @Override
    public String toString() {
        return "ColorManagerImpl" + "{plugin=" + this.plugin + ", colors=" + this.colors + "}";
    }
}
