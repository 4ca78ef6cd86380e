// Stand-in for the Bukkit server, not the real one: it loads one plugin, enables it with data folder
// plugins/<name>/ under its folder and runs console lines (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Each new Server replaces the one Bukkit hands out, so a test can start a second one;
        // Bukkit's own setServer refuses to replace a server once set.
        Bukkit.server = this;
    }

    /**
     * Usage: java -jar bukkit-stand-in.jar plugin.jar, then console lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
        server.enable(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    /**
     * Reads plugin.yml through the loader, creates the main class and runs onLoad and onEnable.
     */
    public JavaPlugin enable(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<?, ?>) description.getOrDefault("commands", new HashMap<>())).keySet().forEach(command -> this.commands.put(String.valueOf(command), new PluginCommand()));
        this.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(this, name, new File(this.folder, "plugins/" + name), this.commands);
        this.plugin.onLoad();
        this.plugin.onEnable();
        return this.plugin;
    }

    /**
     * Runs console lines until stop or the end of input, then disables the plugin.
     */
    public void run(BufferedReader console) throws IOException {
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            try {
                this.console(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        this.plugin.onDisable();
    }

    /**
     * One console line: join player [permission ...], chat player message, cmd player command [args],
     * tick n.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                this.players.put(words[1], new ConsolePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
                break;
            case "chat":
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this.players.get(words[1]), line.trim().split(" +", 3)[2]);
                this.pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    this.out.println("<" + words[1] + "> " + event.getMessage());
                }
                break;
            case "cmd":
                this.commands.get(words[2]).execute(this.players.get(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
                break;
            case "tick":
                this.scheduler.tick(Integer.parseInt(words[1]));
                break;
            default:
                this.out.println("Unknown console line: " + line);
        }
    }

    private class ConsolePlayer implements Player {

        private final String name;
        private final Collection<String> permissions;

        ConsolePlayer(String name, Collection<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public boolean hasPermission(String name) {
            // Permission names ignore case, as on a Bukkit server.
            return this.permissions.stream().anyMatch(name::equalsIgnoreCase);
        }

        @Override
        public void sendMessage(String message) {
            Server.this.out.println("[" + this.name + "] " + message);
        }

        /**
         * Unlike a real player's setScoreboard, which shows the board in the client, this prints
         * the sidebar title and then each entry, indented two spaces, highest score first, and
         * keeps nothing.
         */
        @Override
        public void setScoreboard(Scoreboard scoreboard) {
            Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
            this.sendMessage("sidebar " + sidebar.getDisplayName());
            scoreboard.getEntries().stream().sorted(Comparator.comparingInt(entry -> -sidebar.getScore(entry).getScore())).forEach(entry -> this.sendMessage("  " + entry));
        }
    }
}
