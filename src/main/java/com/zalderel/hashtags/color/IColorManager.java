/*
 * Contract for loading configured chat colors and picking one per player.
 */
package com.zalderel.hashtags.color;

import java.util.Map;

import org.bukkit.entity.Player;

public interface IColorManager {

    void loadColors();

    Map<String, String> getColors();

    String getColor(Player player);
}
