/*
 * Exposes the plugin's configuration, messages, hashtag and color managers, and a text-matching
 * check.
 */
package com.zalderel.hashtags.plugin;

import com.zalderel.hashtags.color.IColorManager;
import com.zalderel.hashtags.config.IConfiguration;
import com.zalderel.hashtags.config.IMessages;
import com.zalderel.hashtags.hashtag.IHashTagManager;

public interface IHashTags {

    IConfiguration getConfiguration();

    IMessages getMessages();

    IHashTagManager getHashTagManager();

    IColorManager getColorManager();

    /**
     * HashTagManagerImpl passes ignoreCase as the inverse of a tag's case sensitivity.
     */
    boolean contains(String input, String pattern, boolean ignoreCase);
}
