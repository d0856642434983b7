// Stand-in for the game server: its folder, plug-ins, services, commands, players and console.
// There is no world: blocks, mobs and players exist only as far as the events need them.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.MemoryEconomy;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** With vault, a plug-in named Vault and an in-memory economy come with the server. */
    public Server(File folder, boolean vault) {
        this.folder = folder;
        Bukkit.server = this;
        if (vault) {
            JavaPlugin plugin = new JavaPlugin() {
            };
            plugin.init(this, "Vault", "1.7 (stand-in)", List.of());
            pluginManager.addPlugin(plugin);
            servicesManager.register(Economy.class, new MemoryEconomy());
        }
    }

    /** Loads the plug-in that a plugin.yml describes, its main class taken from the loader. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, URL description) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        Map<String, Object> declared = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
        plugin.init(this, (String) yml.get("name"), String.valueOf(yml.get("version")), declared.keySet());
        declared.keySet().forEach(name -> commands.put(name, plugin.getCommand(name)));
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** The player of that name, who joins in survival mode on first use. */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, Player::new);
    }
}
