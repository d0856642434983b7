/*
 * Rewards survival-mode players for shearing entities. The sheared entity's type selects its
 * enable, chance and max-amount keys under Shear.Entities, and the shear-entities permission is
 * required. A percentage roll then decides whether a random amount below max-amount is deposited
 * through the plugin's economy and shown on the action bar. Constructing the class registers the
 * listener.
 */
package me.almerex.farmerbalance.Handlers.Shear.Entities;

import java.util.Random;

import me.almerex.farmerbalance.Config.Config;
import me.almerex.farmerbalance.Config.Message;
import me.almerex.farmerbalance.FarmerBalance;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerShearEntityEvent;

public class ShearEntities implements Listener {
    public ShearEntities(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerShearEntity(PlayerShearEntityEvent event) {
        // Keys use the entity type's enum name, for example Shear.Entities.SHEEP.enable.
        if (!Config.get().getBoolean("Shear.Entities." + event.getEntity().getType() + ".enable")) {
            return;
        } else if (!event.getPlayer().hasPermission("farmer.balance.shear.entities")) {
            return;
        } else if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        } else {
            Random random = new Random();
            int roll = random.nextInt(100);
            // A chance of 30 pays on rolls 0 to 29 out of 0 to 99.
            if (roll >= Config.get().getInt("Shear.Entities." + event.getEntity().getType() + ".chance")) {
                return;
            } else {
                Economy economy = FarmerBalance.getEconomy();
                // A max-amount of zero or below makes nextDouble throw.
                double amount = random.nextDouble(Config.get().getDouble("Shear.Entities." + event.getEntity().getType() + ".max-amount"));
                EconomyResponse response = economy.depositPlayer(event.getPlayer(), amount);
                // The displayed sum comes from response.amount, run through the economy's
                // formatter.
                event.getPlayer().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
            }
        }
    }
}
