/*
 * Prints console lines with a debug prefix only while the shared static flag is on; otherwise
 * constructing one does nothing.
 */
package exceptions;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class DebugMessage extends ConsoleMessage{
	
	private static boolean debugMode = false;

	public DebugMessage(String debug) {
		if(!debugMode) return;
		Bukkit.getConsoleSender().sendMessage(getDebugPrefix() + debug);
	}
	
	/**
	 * The confirmation goes through the constructor, so it only appears when debugging is being
	 * turned on.
	 */
	public static void setDebug(boolean debug) {
		debugMode = debug;
		new DebugMessage("DebugMode was enabled");
	}
	
	private String getDebugPrefix() {
		return new StringBuilder(pluginPrefix).append(ChatColor.AQUA).append("[DEBUG] ")
			.append(ChatColor.LIGHT_PURPLE).toString();
	}
}
