/*
 * Pays a random amount of economy money to a survival-mode player who harvests a block whose type
 * is enabled under the Harvest.Materials config section. The block type's enum name selects that
 * type's enable, chance and max-amount keys. Creating the listener registers it. The handler then
 * checks the enable flag, the permission and the game mode, rolls the chance, deposits through the
 * plugin's economy and shows the formatted result on the action bar.
 */
package me.almerex.farmerbalance.Handlers.Berries;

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
import org.bukkit.event.player.PlayerHarvestBlockEvent;

public class HarvestBlock implements Listener {
    public HarvestBlock(FarmerBalance plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    /**
     * MONITOR runs after every other priority, and ignoreCancelled skips events already cancelled
     * by then, so payment only follows harvests that are still uncancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerHarvestBlock(PlayerHarvestBlockEvent event) {
        if (!Config.get().getBoolean("Harvest.Materials." + event.getHarvestedBlock().getType() + ".enable")) {
            return;
        } else if (!event.getPlayer().hasPermission("farmer.balance.harvest")) {
            return;
        } else if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
            return;
        } else {
            Random random = new Random();
            // nextInt(100) gives 0 to 99, so a chance of 25 pays on rolls 0 to 24, which is 25
            // rolls in 100. A chance of 0, or a missing key, never pays, and 100 or more always
            // pays.
            int roll = random.nextInt(100);
            if (roll >= Config.get().getInt("Harvest.Materials." + event.getHarvestedBlock().getType() + ".chance")) {
                return;
            } else {
                Economy economy = FarmerBalance.getEconomy();
                // The amount is uniform in [0, max-amount). A max-amount of zero or below, which a
                // missing key reads as 0, makes nextDouble throw.
                double amount = random.nextDouble(Config.get().getDouble("Harvest.Materials." + event.getHarvestedBlock().getType() + ".max-amount"));
                EconomyResponse response = economy.depositPlayer(event.getPlayer(), amount);
                event.getPlayer().sendActionBar(ChatColor.translateAlternateColorCodes('&', Message.get().getString("money-earned-action-bar") + economy.format(response.amount)));
            }
        }
    }
}
