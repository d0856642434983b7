// Stand-in for Bukkit's PluginCommand: a command from plugin.yml with the executor and tab completer
// that the plug-in binds to it.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    /**
     * Null until set here, unlike Bukkit, where a command's executor defaults to the plugin that
     * owns it.
     */
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name) {
        super(name);
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null) {
            sender.sendMessage("/" + getName() + " has no executor");
            return false;
        }
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
