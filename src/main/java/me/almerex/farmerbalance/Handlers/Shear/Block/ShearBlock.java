/*
 * Rewards survival-mode players for shearing blocks, using Paper's PlayerShearBlockEvent. The
 * sheared block's type selects its keys under Shear.Materials, and the shear-blocks permission is
 * required. A percentage roll gates a deposit of a random amount below max-amount, which is
 * reported on the action bar with the economy's formatting. Building the listener registers it
 * with the server.
 */
package me.almerex.farmerbalance.Handlers.Shear.Block;

import io.papermc.paper.event.block.PlayerShearBlockEvent;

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

public class ShearBlock implements Listener {
    public ShearBlock(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerShearHoneyCombEvent(PlayerShearBlockEvent event) {
        // A missing enable key reads as false, so only listed block types pay.
        if (!Config.get().getBoolean("Shear.Materials." + event.getBlock().getType() + ".enable")) {
            return;
        } else if (!event.getPlayer().hasPermission("farmer.balance.shear.blocks")) {
            return;
        } else if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        } else {
            Random random = new Random();
            int roll = random.nextInt(100);
            // With rolls of 0 to 99, a chance of 50 pays on half of all shears.
            if (roll >= Config.get().getInt("Shear.Materials." + event.getBlock().getType() + ".chance")) {
                return;
            } else {
                Economy economy = FarmerBalance.getEconomy();
                // The amount is drawn from [0, max-amount), so max-amount must be positive or
                // nextDouble throws.
                double amount = random.nextDouble(Config.get().getDouble("Shear.Materials." + event.getBlock().getType() + ".max-amount"));
                EconomyResponse response = economy.depositPlayer(event.getPlayer(), amount);
                // The message shows response.amount as the economy formats it.
                event.getPlayer().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
            }
        }
    }
}
