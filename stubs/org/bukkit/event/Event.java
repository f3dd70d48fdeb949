/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.event;

/**
 * Something that happens on the server, handed to the listeners.
 */
public abstract class Event {
}
