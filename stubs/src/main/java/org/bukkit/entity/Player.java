// Stand-in for Paper's Player: a name, a game mode and permissions; what it is sent is printed as
// [name] text and [name action bar] text, and the last of each is kept.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
    /** What a permissions plug-in would grant this player. */
    public final Set<String> permissions = new HashSet<>();
    public String lastMessage;
    public String lastActionBar;
    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name) {
        super(EntityType.PLAYER, null, false);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public void sendMessage(String message) {
        lastMessage = message;
        System.out.println("[" + name + "] " + message);
    }

    public void sendActionBar(String message) {
        lastActionBar = message;
        System.out.println("[" + name + " action bar] " + message);
    }
}
