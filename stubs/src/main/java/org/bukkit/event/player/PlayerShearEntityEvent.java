// Stand-in for Bukkit's PlayerShearEntityEvent: a player shears an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Holds only the shearing player and the sheared entity.
 */
public class PlayerShearEntityEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity entity;

    public PlayerShearEntityEvent(Player player, Entity entity) {
        this.player = player;
        this.entity = entity;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getEntity() {
        return entity;
    }
}
