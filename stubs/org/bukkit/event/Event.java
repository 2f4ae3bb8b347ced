// Stand-in of the game server API.
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    // The stand-in runs events on the caller's thread, sync or async alike.
    public Event(boolean isAsync) {
    }

    public abstract HandlerList getHandlers();
}
