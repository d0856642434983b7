// Stand-in for Bukkit's Event. Here it also holds the cancelled flag for the events that implement
// Cancellable, which all the events in the stand-in do.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
