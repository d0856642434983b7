/*
 * Does for messages.yml what Config does for config.yml: setup creates the file if absent and
 * loads it into a static FileConfiguration, replacing the previous one, get returns it and is null
 * until setup runs, and save writes it back.
 */
package me.almerex.farmerbalance.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * messages.yml in the plugin's data folder.
 */
public class Message {
    private static File file;
    private static FileConfiguration messages;
    public static void setup() {
        file = new File(Bukkit.getPluginManager().getPlugin("FarmerBalance").getDataFolder(), "messages.yml");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            // Only logged: loading still runs below and gives an empty configuration when the file
            // is absent.
            Bukkit.getPluginManager().getPlugin("FarmerBalance").getLogger().warning("Could not create " + file);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get() {
        return messages;
    }
    public static void save() {
        try {
            messages.save(file);
        } catch (IOException e) {
            Bukkit.getPluginManager().getPlugin("FarmerBalance").getLogger().warning("Could not save " + file);
        }
    }
}
