/*
 * Read access to the YAML config: the file, the loaded tree, cached flags, and the hashtag and
 * color sections; reloadConfig refreshes all of them.
 */
package com.zalderel.hashtags.config;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public interface IConfiguration {

    File getFile();

    FileConfiguration getConfig();

    void saveConfig();

    void reloadConfig();

    boolean isDebugModeEnabled();

    boolean isPerHashTagPermissionEnabled();

    boolean isCaseSensitiveHashTagsEnabled();

    ConfigurationSection getHashTags();

    ConfigurationSection getColors();
}
