/*
 * Loads, saves and looks up hashtags by id, and finds those that match a player's input.
 */
package com.zalderel.hashtags.hashtag;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface IHashTagManager {

    void loadHashTags();

    void saveHashTags();

    Collection<IHashTag> getHashTags();

    IHashTag getHashTag(String id);

    Collection<IHashTag> findHashTags(Player player, String input);
}
