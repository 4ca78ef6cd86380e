/*
 * Rewrites chat messages so that each hashtag the player may use is replaced by its configured
 * result, with the use count built into a hover text. It asks the hashtag manager for matches,
 * which also raises their counts, then replaces every occurrence of each match.
 */
package com.zalderel.hashtags.listener;

import com.zalderel.hashtags.HashTags;
import com.zalderel.hashtags.hashtag.IHashTag;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    private final HashTags plugin;

    public PlayerChatListener(HashTags plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips messages another handler has already cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        Collection<IHashTag> hashTags = this.plugin.getHashTagManager().findHashTags(player, event.getMessage());
        if (hashTags.isEmpty()) {
            // Nothing matched, or the player lacks permission, so the message stays as sent.
            return;
        }
        for (IHashTag hashTag : hashTags) {
            // $color is substituted before & codes are translated, so any & codes in the player's
            // color are translated too.
            String result = ChatColor.translateAlternateColorCodes('&', hashTag.getResult().replace("$color", this.plugin.getColorManager().getColor(player)));
            // The count is read after findHashTags has called addUses for this message.
            String uses = this.plugin.getMessages().getMessage("uses-amount").replace("$uses", String.valueOf(hashTag.getUses()));
            TextComponent resultComp = new TextComponent(result);
            resultComp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new BaseComponent[]{new TextComponent(uses)}));
            if (hashTag.isCaseSensitive()) {
                // Replacements run one after another on the already changed message, so a result
                // containing another tag's #input can be replaced again by a later tag.
                event.setMessage(event.getMessage().replace("#" + hashTag.getInput(), resultComp.toLegacyText()));
            } else {
                // Pattern.quote makes regex characters in the input match literally, and
                // Matcher.quoteReplacement keeps $ and \ in the result literal.
                event.setMessage(event.getMessage().replaceAll("(?i)" + Pattern.quote("#" + hashTag.getInput()), Matcher.quoteReplacement(resultComp.toLegacyText())));
            }
        }
    }

    @Override
    public String toString() {
        return "PlayerChatListener{" +
                "plugin=" + this.plugin +
                '}';
    }
}
