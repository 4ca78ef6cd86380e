/*
 * Loads messages.properties from the data folder, copying the bundled one if it is absent, into a
 * single-line map and a multi-line map. Lookups translate '&' color codes and replace "$0", "$1"
 * and so on with the given values in index order. Missing keys yield a "No message found" text
 * instead of null.
 */
package com.zalderel.hashtags.impl.config;

import com.zalderel.hashtags.HashTags;
import com.zalderel.hashtags.config.IMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;

public class MessagesImpl implements IMessages {

    private final File file;
    private ResourceBundle bundle;
    /**
     * Single-line entries, keyed by property name.
     */
    private final Map<String, String> singleMessages = new ConcurrentHashMap<>(16);
    /**
     * Multi-line entries, filled only from values that are String arrays.
     */
    private final Map<String, List<String>> multiMessages = new ConcurrentHashMap<>(4);

    public MessagesImpl(HashTags plugin) {
        this.file = new File(plugin.getDataFolder(), "messages.properties");
        if (!this.file.exists()) {
            plugin.saveResource("messages.properties", false);
        }
        this.reloadMessages();
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public ResourceBundle getBundle() {
        return this.bundle;
    }

    @Override
    public Map<String, String> getSingleMessages() {
        return Collections.unmodifiableMap(this.singleMessages);
    }

    @Override
    public Map<String, List<String>> getMultiMessages() {
        return Collections.unmodifiableMap(this.multiMessages);
    }

    @Override
    public String getMessage(String key) {
        // Colors are translated before any placeholder is replaced, so '&' codes inside
        // substituted values stay as they are.
        return ChatColor.translateAlternateColorCodes('&', this.singleMessages.getOrDefault(key, "No message found with key '" + key + "'"));
    }

    @Override
    public String getMessage(String key, Object... vars) {
        String message = this.getMessage(key);
        for (int i = 0; i < vars.length; i++) {
            // Example: "No permission: $0" with vars ("hashtags.reload") becomes "No permission:
            // hashtags.reload".
            message = message.replace("$" + i, vars[i].toString());
        }
        return message;
    }

    @Override
    public List<String> getMessages(String key) {
        // Copy so that the cached messages are not changed by the edits below
        List<String> messages = new ArrayList<>(this.multiMessages.getOrDefault(key, Collections.singletonList("No messages found with key '" + key + "'")));
        // Each line is color-translated on its own copy, leaving the cached list as it was.
        for (int i = 0; i < messages.size(); i++) {
            messages.set(i, ChatColor.translateAlternateColorCodes('&', messages.get(i)));
        }
        return messages;
    }

    @Override
    public List<String> getMessages(String key, Object... vars) {
        // The list returned is a fresh copy, so setting its lines here leaves the cache unchanged.
        List<String> messages = this.getMessages(key);
        for (int i = 0; i < messages.size(); i++) {
            for (int ii = 0; ii < vars.length; ii++) {
                // Every placeholder is applied to each line, in index order, for every var.
                messages.set(i, messages.get(i).replace("$" + ii, vars[ii].toString()));
            }
        }
        return messages;
    }

    @Override
    public void reloadMessages() {
        // Both maps are cleared before parsing, so if reading fails they stay empty rather than
        // half stale.
        this.singleMessages.clear();
        this.multiMessages.clear();
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (FileInputStream input = new FileInputStream(this.file)) {
            this.bundle = new PropertyResourceBundle(input);
            Enumeration<String> keys = this.bundle.getKeys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                Object value = this.bundle.getObject(key);
                // Values that are neither String nor String[] are skipped.
                if (value instanceof String) {
                    this.singleMessages.put(key, (String) value);
                } else if (value instanceof String[]) {
                    this.multiMessages.put(key, Arrays.asList((String[]) value));
                }
            }
        } catch (IOException exception) {
            // Wrapped unchecked; reaching it from the constructor stops this object from being
            // built.
            throw new RuntimeException("Could not load messages.", exception);
        }
    }

    @Override
    public String toString() {
        return "MessagesImpl" + "{file=" + this.file + ", bundle=" + this.bundle + ", singleMessages=" + this.singleMessages + ", multiMessages=" + this.multiMessages + "}";
    }
}
