/*
 * Rewards players for breaking blocks. When a survival-mode player holding the blocks permission
 * breaks a block whose type is enabled under Blocks.Materials, a percentage roll decides whether a
 * random sum below that type's max-amount is deposited through the plugin's economy and echoed on
 * the action bar. The constructor registers the handler with the plugin manager, so each instance
 * built adds another listener.
 */
package me.almerex.farmerbalance.Handlers.Blocks;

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
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {
    public BlockBreak(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // Keys are built from the block type's enum name, for example
        // Blocks.Materials.STONE.enable. A missing enable key reads as false, so unlisted types
        // pay nothing.
        if (!Config.get().getBoolean("Blocks.Materials." + event.getBlock().getType() + ".enable")) {
            return;
        } else if (!event.getPlayer().hasPermission("farmer.balance.blocks")) {
            return;
        } else if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        } else {
            Random random = new Random();
            int roll = random.nextInt(100);
            // With rolls of 0 to 99, a chance of 40 passes on 40 of every 100 rolls.
            if (roll >= Config.get().getInt("Blocks.Materials." + event.getBlock().getType() + ".chance")) {
                return;
            } else {
                Economy economy = FarmerBalance.getEconomy();
                // nextDouble needs a positive bound, so max-amount must be above zero for any
                // enabled type.
                double amount = random.nextDouble(Config.get().getDouble("Blocks.Materials." + event.getBlock().getType() + ".max-amount"));
                EconomyResponse response = economy.depositPlayer(event.getPlayer(), amount);
                // The shown figure is the response's amount, formatted by the economy and appended
                // to the colour-translated message prefix.
                event.getPlayer().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
            }
        }
    }
}
