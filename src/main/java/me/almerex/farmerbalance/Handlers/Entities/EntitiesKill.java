/*
 * Pays the player who kills an entity. For an entity type enabled under Entities, the killer must
 * be a player holding the kill permission. A roll against that type's chance then decides whether
 * a random amount below max-amount is deposited to the killer and shown on their action bar. There
 * is no game-mode check here, so kills in any game mode can pay.
 */
package me.almerex.farmerbalance.Handlers.Entities;

import java.util.Random;

import me.almerex.farmerbalance.Config.Config;
import me.almerex.farmerbalance.Config.Message;
import me.almerex.farmerbalance.FarmerBalance;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntitiesKill implements Listener {
    public EntitiesKill(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is null when no player made the kill, and instanceof is false for null, so
        // this check also guards every later getKiller call.
        if (!(event.getEntity().getKiller() instanceof Player)) {
            return;
        } else if (!Config.get().getBoolean("Entities." + event.getEntity().getType() + ".enable")) {
            return;
        } else if (!event.getEntity().isDead()) {
            return;
        } else if (!event.getEntity().getKiller().hasPermission("farmer.balance.kill.entities")) {
            return;
        } else {
            Random random = new Random();
            int roll = random.nextInt(100);
            // A chance of 10 pays on rolls 0 to 9, ten in a hundred.
            if (roll >= Config.get().getInt("Entities." + event.getEntity().getType() + ".chance")) {
                return;
            } else {
                Economy economy = FarmerBalance.getEconomy();
                double amount = random.nextDouble(Config.get().getDouble("Entities." + event.getEntity().getType() + ".max-amount"));
                // The deposit and the action-bar message both go to the killer.
                EconomyResponse response = economy.depositPlayer(event.getEntity().getKiller(), amount);
                event.getEntity().getKiller().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
            }
        }
    }
}
