/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.command;

/**
 * The server console.
 */
public class ConsoleCommandSender {
	/**
	 * Prints the line, without its colour codes.
	 */
	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7[0-9a-fk-or]", ""));
	}
}
