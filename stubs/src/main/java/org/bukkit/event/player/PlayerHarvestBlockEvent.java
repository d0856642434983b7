// Stand-in for Bukkit's PlayerHarvestBlockEvent: a player harvests a block without breaking it.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this one lacks the list of harvested items.
 */
public class PlayerHarvestBlockEvent extends Event implements Cancellable {
    private final Player player;
    private final Block harvestedBlock;

    public PlayerHarvestBlockEvent(Player player, Block harvestedBlock) {
        this.player = player;
        this.harvestedBlock = harvestedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getHarvestedBlock() {
        return harvestedBlock;
    }
}
