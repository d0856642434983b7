/*
 * Checks the arguments before the permission, so a wrong or missing argument gets the usage line
 * even without farmer.balance.reload. Only a lone reload, in any letter case, from a permitted
 * sender re-runs Config.setup and Message.setup, which swap in fresh configurations for later get
 * calls.
 */
package me.almerex.farmerbalance.Commands;

import me.almerex.farmerbalance.Config.Config;
import me.almerex.farmerbalance.Config.Message;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /farmerbalance reload reads config.yml and messages.yml again, for senders with
 * farmer.balance.reload.
 */
public class CommandManager implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " reload");
        } else if (!sender.hasPermission("farmer.balance.reload")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission farmer.balance.reload.");
        } else {
            Config.setup();
            Message.setup();
            sender.sendMessage(ChatColor.GREEN + "FarmerBalance config.yml and messages.yml reloaded.");
        }
        // Returning true keeps Bukkit from adding its own usage reply.
        return true;
    }
}
