// Stand-in for Bukkit's Ageable block data: a growth stage.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();
}
