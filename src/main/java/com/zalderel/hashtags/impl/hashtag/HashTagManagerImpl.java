/*
 * Keeps the hashtags defined in the plugin configuration in memory, keyed by lowercased id, and
 * matches them against chat messages. The constructor loads them once, and loadHashTags can
 * rebuild the map later. findHashTags filters the tags by the sender's permissions and raises use
 * counts in memory, and saveHashTags writes every in-memory tag, counts included, back to the
 * configuration.
 */
package com.zalderel.hashtags.impl.hashtag;

import com.zalderel.hashtags.HashTags;
import com.zalderel.hashtags.hashtag.IHashTag;
import com.zalderel.hashtags.hashtag.IHashTagManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class HashTagManagerImpl implements IHashTagManager {

    private final HashTags plugin;

    /**
     * Keys are lowercased ids, so lookups ignore case; the concurrent map lets the asynchronous
     * chat handler read it while a reload clears and refills it.
     */
    private final Map<String, IHashTag> hashTags;

    public HashTagManagerImpl(HashTags plugin) {
        this.plugin = plugin;
        this.hashTags = new ConcurrentHashMap<>(8);
        // Loading here means the configuration must already be available when the manager is
        // created.
        this.loadHashTags();
    }

    @Override
    public void loadHashTags() {
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, "Loading hashtags...");
        }
        // Clearing first drops tags removed from the configuration; until the loop ends, readers
        // see a partial set.
        this.hashTags.clear();
        ConfigurationSection hashTags = this.plugin.getConfiguration().getHashTags();
        for (String id : hashTags.getKeys(false)) {
            if (this.plugin.getConfiguration().isDebugModeEnabled()) {
                this.plugin.getLogger().log(Level.INFO, "Registering hashtag with id " + id + "...");
            }
            String input = hashTags.getString(id + ".input");
            String result = hashTags.getString(id + ".result");
            // A tag without its own case-sensitive key takes the global setting; a missing uses
            // key starts the count at 0.
            boolean caseSensitive = hashTags.getBoolean(id + ".case-sensitive", this.plugin.getConfiguration().isCaseSensitiveHashTagsEnabled());
            int uses = hashTags.getInt(id + ".uses", 0);
            if (this.plugin.getConfiguration().isDebugModeEnabled()) {
                this.plugin.getLogger().log(Level.INFO, "Final result of hashtag with id " + id + ":");
                this.plugin.getLogger().log(Level.INFO, "  input: (#)" + input);
                this.plugin.getLogger().log(Level.INFO, "  result: " + result);
                this.plugin.getLogger().log(Level.INFO, "  case-sensitive: " + caseSensitive);
                this.plugin.getLogger().log(Level.INFO, "  uses: " + uses);
            }
            // Two ids that differ only in case, such as Hi and hi, land on the same key, so only
            // one of them survives.
            this.hashTags.put(id.toLowerCase(), new HashTagImpl(id, input, result, caseSensitive, uses));
        }
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, this.hashTags.size() + " hashtags have been loaded.");
        }
    }

    @Override
    public void saveHashTags() {
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, "Saving hashtags...");
        }
        ConfigurationSection hashTags = this.plugin.getConfiguration().getHashTags();
        // Entries are written under the original-case id each tag keeps; configuration sections
        // with no tag in memory are left as they are.
        for (IHashTag hashTag : this.hashTags.values()) {
            hashTags.set(hashTag.getID() + ".input", hashTag.getInput());
            hashTags.set(hashTag.getID() + ".result", hashTag.getResult());
            hashTags.set(hashTag.getID() + ".case-sensitive", hashTag.isCaseSensitive());
            hashTags.set(hashTag.getID() + ".uses", hashTag.getUses());
        }
        this.plugin.getConfiguration().saveConfig();
        if (this.plugin.getConfiguration().isDebugModeEnabled()) {
            this.plugin.getLogger().log(Level.INFO, "Hashtags have been save.");
        }
    }

    @Override
    public Collection<IHashTag> getHashTags() {
        // A read-only view of the map's values rather than a copy, so it reflects later reloads.
        return Collections.unmodifiableCollection(this.hashTags.values());
    }

    @Override
    public IHashTag getHashTag(String id) {
        // Lowercasing the argument makes HI find the tag loaded from id hi; a null id throws
        // NullPointerException.
        return this.hashTags.get(id.toLowerCase());
    }

    @Override
    public Collection<IHashTag> findHashTags(Player player, String message) {
        Collection<IHashTag> hashTags = new ArrayList<>(this.hashTags.size());
        Collection<IHashTag> usableHashTags = new ArrayList<>(this.hashTags.size());
        // With per-hashtag permissions on, each tag needs hashtags.<id>.use; otherwise the single
        // hashtags.use permission grants every tag or none.
        if (this.plugin.getConfiguration().isPerHashTagPermissionEnabled()) {
            usableHashTags.addAll(this.hashTags.values().parallelStream().filter(hashTag -> player.hasPermission("hashtags." + hashTag.getID() + ".use")).collect(Collectors.toList()));
        } else if (player.hasPermission("hashtags.use")) {
            usableHashTags.addAll(this.hashTags.values());
        }
        if (usableHashTags.isEmpty()) {
            return hashTags;
        }
        for (IHashTag hashTag : usableHashTags) {
            // The tag's input is prefixed with # and checked with ignoreCase set to the inverse of
            // the tag's case sensitivity.
            if (this.plugin.contains(message, "#" + hashTag.getInput(), !hashTag.isCaseSensitive())) {
                if (this.plugin.getConfiguration().isDebugModeEnabled()) {
                    this.plugin.getLogger().log(Level.INFO, player.getName() + " is trying to use hashtag with id " + hashTag.getID() + ".");
                }
                // Uses grow by one per matching tag per message, however often the tag appears,
                // and persist only when saveHashTags runs.
                hashTag.addUses(1);
                hashTags.add(hashTag);
            }
        }
        return hashTags;
    }

    @Override
    public String toString() {
        return "HashTagManagerImpl{" +
                "plugin=" + this.plugin +
                ", hashTags=" + this.hashTags +
                '}';
    }
}
