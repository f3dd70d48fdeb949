/*
 * Prints gold warning lines to the server console when constructed, in the same shape as the error
 * messages.
 */
package exceptions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class ConsoleWarningMessage extends ConsoleMessage{
	public ConsoleWarningMessage(String mechanicName, String warnPath) {
		String msg = new StringBuilder().append(ChatColor.BOLD).
			append(ChatColor.GOLD).append("Warning for ").append(highlight(mechanicName))
			.append(". Please check ").append(highlight(warnPath))
			.append(" in the config!").toString();
		Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
	}
	
	public ConsoleWarningMessage(String mechanicName, String warnPath, String warnMsg) {
		this(mechanicName, warnPath);
		String msg = new StringBuilder().append(ChatColor.BOLD).
			append(ChatColor.GOLD).append("Specific Warning Message: ").append(warnMsg).toString();
		Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
	}
	
	/**
	 * Builds the path from the section name and subpath joined by a dot, so section 24000 and
	 * health give 24000.health.
	 */
	public ConsoleWarningMessage(String mechanicName, ConfigurationSection section, String subPath, String warnMsg) {
		this(mechanicName, section.getName() + "." + subPath, warnMsg);
	}
	
	/**
	 * Switches to dark red for the value and back to gold for the rest of the line.
	 */
	private String highlight(String msg) {
		return ChatColor.DARK_RED + msg + ChatColor.GOLD;
	}
}
