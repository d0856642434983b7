// Stand-in for Bukkit's LivingEntity: whether it is dead, and the player who killed it, if any.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private final Player killer;
    private final boolean dead;

    public LivingEntity(EntityType type, Player killer, boolean dead) {
        super(type);
        this.killer = killer;
        this.dead = dead;
    }

    public Player getKiller() {
        return killer;
    }

    public boolean isDead() {
        return dead;
    }
}
