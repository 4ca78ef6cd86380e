// Stand-in for the Bukkit API, not the real server: the plugin base class, set up by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    /**
     * Called by the stand-in host before onLoad.
     */
    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Each call rereads config.yml and sets no defaults, unlike Bukkit, which caches the
     * configuration until reloadConfig and adds the jar's config.yml as defaults.
     */
    public FileConfiguration getConfig() {
        return YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public InputStream getResource(String filename) {
        return this.getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(this.dataFolder, resourcePath);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream resource = this.getResource(resourcePath)) {
            Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public Logger getLogger() {
        return Logger.getLogger(this.name);
    }

    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    public Server getServer() {
        return this.server;
    }
}
