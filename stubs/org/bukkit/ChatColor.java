/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit;

/**
 * Chat colours and formats, written as a section sign and a code.
 */
public enum ChatColor {
	DARK_RED('4'), GOLD('6'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
