/*
 * Pays players for breaking fully grown crops. A crop type enabled under Crops.Materials pays only
 * when its block age equals that type's configured max-age. The player must also hold the crops
 * permission and be in survival mode. A percentage roll then decides whether a random amount below
 * max-amount is deposited through the plugin's economy and shown on the action bar. The
 * constructor registers the listener itself.
 */
package me.almerex.farmerbalance.Handlers.Crops;

import java.util.Random;

import me.almerex.farmerbalance.Config.Config;
import me.almerex.farmerbalance.Config.Message;
import me.almerex.farmerbalance.FarmerBalance;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class CropBreak implements Listener {
    public CropBreak(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * MONITOR with ignoreCancelled means the break has survived every other handler before any
     * money moves.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!Config.get().getBoolean("Crops.Materials." + event.getBlock().getType() + ".enable")) {
            return;
        } else if (!event.getPlayer().hasPermission("farmer.balance.crops")) {
            return;
        } else if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        } else {
            // The cast assumes every type enabled here has Ageable block data. Enabling any other
            // type makes the cast throw ClassCastException.
            Ageable crop = (Ageable) event.getBlock().getBlockData();
            // The match is exact: with max-age 7, a crop broken at age 7 pays, while ages 0 to 6
            // return. A missing key reads as 0, so only age-0 crops would pass.
            if (crop.getAge() != Config.get().getInt("Crops.Materials." + event.getBlock().getType() + ".max-age")) {
                return;
            } else {
                Random random = new Random();
                int roll = random.nextInt(100);
                // The roll ranges over 0 to 99, so a chance of 100 or more always passes and 0
                // never does.
                if (roll >= Config.get().getInt("Crops.Materials." + event.getBlock().getType() + ".chance")) {
                    return;
                } else {
                    Economy economy = FarmerBalance.getEconomy();
                    // The payout lies in [0, max-amount), and a bound of zero or less makes
                    // nextDouble throw.
                    double amount = random.nextDouble(Config.get().getDouble("Crops.Materials." + event.getBlock().getType() + ".max-amount"));
                    EconomyResponse response = economy.depositPlayer(event.getPlayer(), amount);
                    event.getPlayer().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
                }
            }
        }
    }
}
