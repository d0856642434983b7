// Stand-in for Bukkit's OfflinePlayer: what the economy keys a balance by.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
