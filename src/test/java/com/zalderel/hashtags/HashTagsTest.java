/*
 * Starts the HashTags plugin on the stubs' Server in a fresh folder, feeds it console lines (join
 * with permissions, chat, cmd, tick) and compares what the server printed with the expected text.
 * start must come before console, since console uses the server that start creates, whose output
 * goes to the shared byte buffer. Tests passing null keep the config.yml the plugin copies out on
 * enabling; the others write CONFIG first.
 */
package com.zalderel.hashtags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin on the stand-in server from stubs/, by the same console lines as its main.
 */
class HashTagsTest {

    // Formatted with case-sensitive-hashtags and per-hashtag-permission.
    private static final String CONFIG = """
            case-sensitive-hashtags: %s
            per-hashtag-permission: %s
            hashtag-list:
              heart: {input: heart, result: '$color<3'}
              Shout: {input: LOUD, result: '!!', case-sensitive: false}
              price: {input: price, result: 'costs $1 \\o/'}
            color-list:
              default: '&c'
              gold: '&6'
              blank: ''
            """;

    /**
     * JUnit gives each test a new empty folder, so files and use counts never carry over between
     * tests.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /**
     * Enables the plugin, writing config.yml first when one is given.
     */
    private HashTags start(String config) throws Exception {
        // Written before enabling because onEnable reads it; the directories are made here since
        // the plugin has not created its folder yet.
        if (config != null) {
            Files.createDirectories(this.configFile().getParent());
            Files.writeString(this.configFile(), config);
        }
        // A new Server also becomes the one Bukkit's static methods use, so
        // Bukkit.getOnlinePlayers later sees this test's players.
        this.server = new Server(this.folder, new PrintStream(this.output, true, StandardCharsets.UTF_8));
        return (HashTags) this.server.enable(this.getClass().getClassLoader());
    }

    private Path configFile() {
        return this.folder.toPath().resolve("plugins/HashTags/config.yml");
    }

    /**
     * Runs console lines and answers what the server printed for them.
     */
    private String console(String... lines) {
        this.output.reset();
        for (String line : lines) {
            this.server.console(line);
        }
        return this.output.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startCopiesTheFilesAndLoadsHashTagsAndColors() throws Exception {
        HashTags plugin = this.start(null);
        assertTrue(Files.isRegularFile(this.configFile()));
        assertTrue(Files.isRegularFile(this.configFile().resolveSibling("messages.properties")));
        assertEquals("$color<3&r", plugin.getHashTagManager().getHashTag("heart").getResult());
        assertEquals("&c", plugin.getColorManager().getColors().get("default"));
    }

    @Test
    void reloadNeedsItsPermissionThenLoadsNewTagsAndKeepsCounts() throws Exception {
        HashTags plugin = this.start(null);
        this.console("join Steve hashtags.use", "join Alex hashtags.use hashtags.reload", "chat Alex #heart");
        // Adds a star tag to config.yml on disk after start, so #star can only work once a reload
        // has read the file again.
        Files.writeString(this.configFile(), Files.readString(this.configFile()).replace("hashtag-list:", "hashtag-list:\n  star:\n    input: star\n    result: '*'"));
        assertEquals("[Steve] §cYou need the permission hashtags.reload to do this.\n", this.console("cmd Steve hashtagsreload"));
        assertEquals("[Alex] §aHashTags has been reloaded.\n<Alex> §f*\n", this.console("cmd Alex hashtagsreload", "chat Alex #star"));
        assertEquals(1, plugin.getHashTagManager().getHashTag("heart").getUses());
    }

    @Test
    void everyTwentyTicksEachPlayerIsSentTheSidebar() throws Exception {
        this.start(null);
        String sidebar = "[%1$s] sidebar test\n[%1$s]   123456789123456789123456789\n";
        // tick 20 runs scheduler ticks 0 to 19 and tick 1 then runs tick 20; each run prints the
        // sidebar once per player, in join order, as the server keeps players in a LinkedHashMap.
        assertEquals(sidebar.formatted("Steve") + sidebar.formatted("Alex"), this.console("join Steve", "join Alex", "tick 20"));
        assertEquals(sidebar.formatted("Steve") + sidebar.formatted("Alex"), this.console("tick 1"));
    }

    @Test
    void stopSavesTheUsesThatTheNextStartReads() throws Exception {
        this.start(null);
        this.console("join Steve hashtags.use", "chat Steve #heart");
        // run stops at the stop line and then calls onDisable, after which config.yml holds the
        // count.
        this.server.run(new BufferedReader(new StringReader("stop\n")));
        assertTrue(Files.readString(this.configFile()).contains("uses: 1"));
        assertEquals(1, this.start(null).getHashTagManager().getHashTag("heart").getUses());
    }

    @Test
    void chatReplacesEveryTagWithItsColoredResultAndCountsOncePerMessage() throws Exception {
        HashTags plugin = this.start(CONFIG.formatted(false, false));
        // With case-sensitive-hashtags off, #Heart and #heart both become §f§c<3 and #loud matches
        // input LOUD; heart's count rises once for the message, not per match. Bob lacks
        // hashtags.use, so his text stays as typed.
        assertEquals("<Steve> §f§c<3 and §f§c<3 §f!!\n<Bob> #heart\n", this.console("join Steve hashtags.use", "join Bob", "chat Steve #Heart and #heart #loud", "chat Bob #heart"));
        assertEquals(1, plugin.getHashTagManager().getHashTag("heart").getUses());
        assertEquals(1, plugin.getHashTagManager().getHashTag("shout").getUses());
    }

    @Test
    void colorIsThatOfAHeldColorPermissionElseTheDefault() throws Exception {
        this.start(CONFIG.formatted(false, false));
        this.console("join Steve hashtags.use hashtags.color.gold.use", "join Alex hashtags.use", "join Bob hashtags.use hashtags.color.blank.use");
        // Steve holds gold's permission and gets §6; Alex holds none and Bob holds blank's, whose
        // code is empty, and both get the default §c.
        assertEquals("<Steve> §f§6<3\n<Alex> §f§c<3\n<Bob> §f§c<3\n", this.console("chat Steve #heart", "chat Alex #heart", "chat Bob #heart"));
    }

    @Test
    void aTagsOwnCaseSensitiveKeyOverridesTheGlobalOne() throws Exception {
        HashTags plugin = this.start(CONFIG.formatted(true, false));
        // Global case sensitivity leaves #HEART alone while #heart matches; Shout's own
        // case-sensitive: false still lets #loud match LOUD.
        assertEquals("<Steve> #HEART §f§c<3 §f!!\n", this.console("join Steve hashtags.use", "chat Steve #HEART #heart #loud"));
        assertEquals(1, plugin.getHashTagManager().getHashTag("heart").getUses());
    }

    @Test
    void dollarAndBackslashInAResultStayLiteral() throws Exception {
        this.start(CONFIG.formatted(false, false));
        // #PRICE matches price with case ignored, and the $1 and backslash that a regex
        // replacement string would read specially come out unchanged.
        assertEquals("<Steve> §fcosts $1 \\o/\n", this.console("join Steve hashtags.use", "chat Steve #PRICE"));
    }

    @Test
    void perHashTagPermissionAppliesOnlyTheTagsHeld() throws Exception {
        HashTags plugin = this.start(CONFIG.formatted(false, true));
        this.console("join Steve hashtags.shout.use", "join Alex hashtags.use");
        // With per-hashtag-permission on, Steve's hashtags.shout.use applies Shout but not heart,
        // and Alex's hashtags.use alone applies no tag.
        assertEquals("<Steve> #heart §f!!\n<Alex> #heart #loud\n", this.console("chat Steve #heart #loud", "chat Alex #heart #loud"));
        assertEquals(0, plugin.getHashTagManager().getHashTag("heart").getUses());
    }

    @Test
    void aCancelledMessageIsLeftAlone() throws Exception {
        HashTags plugin = this.start(CONFIG.formatted(false, false));
        this.console("join Steve hashtags.use");
        // Built by hand because the console's chat line always sends an uncancelled event; the
        // message and the count must stay as they were.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(Bukkit.getOnlinePlayers().iterator().next(), "#heart");
        event.setCancelled(true);
        this.server.getPluginManager().callEvent(event);
        assertEquals("#heart", event.getMessage());
        assertEquals(0, plugin.getHashTagManager().getHashTag("heart").getUses());
    }

    @Test
    void apiFindsTagsIgnoringCaseAndMatchesText() throws Exception {
        HashTags plugin = this.start(null);
        assertEquals("heart", plugin.getHashTagManager().getHashTag("HEART").getID());
        assertNull(plugin.getHashTagManager().getHashTag("unknown"));
        // Traces: an empty part is found in abc, null text gives false, abc is not in ab, and xABc
        // holds abc only when the third argument is true, which ignores case.
        assertTrue(plugin.contains("abc", "", false));
        assertFalse(plugin.contains(null, "a", false));
        assertFalse(plugin.contains("ab", "abc", true));
        assertTrue(plugin.contains("xABc", "abc", true));
        assertFalse(plugin.contains("xABc", "abc", false));
    }
}
