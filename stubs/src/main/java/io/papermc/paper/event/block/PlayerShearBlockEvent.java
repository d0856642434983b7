// Stand-in for Paper's PlayerShearBlockEvent: a player shears a block, such as a beehive.
package io.papermc.paper.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerShearBlockEvent extends Event implements Cancellable {
    private final Player player;
    private final Block block;

    public PlayerShearBlockEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }
}
