/*
 * Prints red error lines to the server console as a side effect of construction; an object is
 * created only for that output.
 */
package exceptions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConsoleErrorMessage extends ConsoleMessage{
	public ConsoleErrorMessage(String mechanicName, String errorPath) {
		String msg = new StringBuilder().append(ChatColor.BOLD).
			append(ChatColor.RED).append("Error occured while enabling ").append(highlight(mechanicName))
			.append(". Please check ").append(highlight(errorPath))
			.append(" in the config!").toString();
		Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
	}
	
	/**
	 * Prints the general line first through this(...), then a second line with the specific text.
	 */
	public ConsoleErrorMessage(String mechanicName, String errorPath, String errorMsg) {
		this(mechanicName, errorPath);
		String msg = new StringBuilder().append(ChatColor.BOLD).
			append(ChatColor.RED).append("Specific Error Message: ").append(errorMsg).toString();
		Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
	}
	
	public ConsoleErrorMessage(String errorMsg) {
		String msg = new StringBuilder().append(ChatColor.BOLD).append(ChatColor.RED)
			.append(errorMsg).toString();
		Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
	}
	
	/**
	 * Switches to dark red for the value and back to red so the rest of the line keeps the error
	 * colour.
	 */
	private String highlight(String msg) {
		return ChatColor.DARK_RED + msg + ChatColor.RED;
	}
}
