/*
 * Loads config.yml from the plugin's data folder, first copying the bundled copy there if it is
 * absent, and uses the bundled file as defaults. Each reload caches the three flags and the two
 * sections in fields, so callers see changes only after reloadConfig.
 */
package com.zalderel.hashtags.impl.config;

import com.google.common.base.Charsets;
import com.zalderel.hashtags.HashTags;
import com.zalderel.hashtags.config.IConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationImpl implements IConfiguration {

    private final HashTags plugin;
    private final File file;
    private FileConfiguration config;
    private boolean debugMode;
    private boolean perHashTagPermission;
    private boolean caseSensitiveHashTags;
    private ConfigurationSection hashTags;
    private ConfigurationSection colors;

    public ConfigurationImpl(HashTags plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "config.yml");
        if (!this.file.exists()) {
            // The false argument keeps saveResource from overwriting an existing file.
            this.plugin.saveResource("config.yml", false);
        }
        this.reloadConfig();
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public FileConfiguration getConfig() {
        return this.config;
    }

    @Override
    public void saveConfig() {
        try {
            this.config.save(this.file);
        } catch (IOException exception) {
            // IOException is rethrown unchecked, so a failed save propagates to the caller.
            throw new RuntimeException("Unable to save config.", exception);
        }
    }

    @Override
    public void reloadConfig() {
        this.config = YamlConfiguration.loadConfiguration(this.file);
        InputStream configStream = this.plugin.getResource("config.yml");
        // Bundled defaults fill in keys absent from the disk copy, so the getBoolean reads below
        // fall back to the jar's values.
        if (configStream != null) {
            this.config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(configStream, Charsets.UTF_8)));
        }
        // getBoolean gives false for a key found in neither the file nor the defaults.
        this.debugMode = this.config.getBoolean("debug-mode");
        this.perHashTagPermission = this.config.getBoolean("per-hashtag-permission");
        this.caseSensitiveHashTags = this.config.getBoolean("case-sensitive-hashtags");
        // Sections are kept as live views of this config tree and are replaced on the next reload.
        this.hashTags = this.config.getConfigurationSection("hashtag-list");
        this.colors = this.config.getConfigurationSection("color-list");
    }

    @Override
    public boolean isDebugModeEnabled() {
        return this.debugMode;
    }

    @Override
    public boolean isPerHashTagPermissionEnabled() {
        return this.perHashTagPermission;
    }

    @Override
    public boolean isCaseSensitiveHashTagsEnabled() {
        return this.caseSensitiveHashTags;
    }

    @Override
    public ConfigurationSection getHashTags() {
        return this.hashTags;
    }

    @Override
    public ConfigurationSection getColors() {
        return this.colors;
    }

    @Override
    public String toString() {
        return "ConfigurationImpl" + "{plugin=" + this.plugin + ", file=" + this.file + ", config=" + this.config + ", debugMode=" + this.debugMode + ", perHashTagPermission=" + this.perHashTagPermission + ", caseSensitiveHashTags=" + this.caseSensitiveHashTags + ", hashTags=" + this.hashTags + ", colors=" + this.colors + "}";
    }
}
