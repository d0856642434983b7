// Stand-in for Paper's PlayerShearBlockEvent: a player shears a block, such as a beehive.
package io.papermc.paper.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerShearBlockEvent {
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
