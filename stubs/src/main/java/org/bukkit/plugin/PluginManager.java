// Stand-in for the Bukkit API, not the real server: registers @EventHandler methods and calls them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                this.handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /**
     * Calls every handler in the order registered; one with ignoreCancelled skips a cancelled event.
     */
    public void callEvent(AsyncPlayerChatEvent event) {
        for (Map.Entry<Listener, Method> handler : this.handlers) {
            if (event.isCancelled() && handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled()) {
                continue;
            }
            try {
                // Every handler gets this chat event whatever its parameter type; Bukkit calls
                // only handlers for that event type.
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
