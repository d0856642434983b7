/*
 * Keeps config.yml as one static FileConfiguration that setup loads, get returns and save writes
 * back; setup must run first, or get gives null and save throws. Each setup builds a new object,
 * so references fetched before it keep the old values.
 */
package me.almerex.farmerbalance.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * config.yml in the plugin's data folder, the file that saveDefaultConfig() writes.
 */
public class Config {
    private static File file;
    private static FileConfiguration config;
    public static void setup() {
        file = new File(Bukkit.getPluginManager().getPlugin("FarmerBalance").getDataFolder(), "config.yml");
        try {
            file.getParentFile().mkdirs();
            // Leaves an existing file untouched, so edits survive a reload.
            file.createNewFile();
        } catch (IOException e) {
            Bukkit.getPluginManager().getPlugin("FarmerBalance").getLogger().warning("Could not create " + file);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            Bukkit.getPluginManager().getPlugin("FarmerBalance").getLogger().warning("Could not save " + file);
        }
    }
}
