// Stand-in of the game server API.
package org.bukkit.event;

// The stand-in's plugin manager finds handlers by their parameter type, so this list stays empty.
public class HandlerList {
}
