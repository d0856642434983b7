// Stand-in for Bukkit's PluginManager: the plug-ins by name, and the @EventHandler methods of the
// registered listeners, each called by priority with every event that its parameter type takes.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** Each registered handler method, with the listener that it is called on, by priority. */
    public final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugins() {
        plugins.values().forEach(plugin -> plugin.setEnabled(true));
    }

    public void disablePlugins() {
        plugins.values().forEach(plugin -> plugin.setEnabled(false));
    }

    /**
     * Leaves the plug-in's handlers registered and called, where Bukkit unregisters them.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }

    /**
     * The plug-in is ignored and only public methods are found, where Bukkit ties handlers to the
     * plug-in and refuses a disabled one.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Object event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            boolean skip = handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled()
                    && event instanceof Cancellable cancellable && cancellable.isCancelled();
            if (handler.getValue().getParameterTypes()[0].isInstance(event) && !skip) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + ": " + cause, cause);
                }
            }
        }
    }
}
