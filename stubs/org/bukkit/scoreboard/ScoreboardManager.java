/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scoreboard;

/**
 * Holds the server's main scoreboard.
 */
public class ScoreboardManager {
	private final Scoreboard mainScoreboard = new Scoreboard();

	/**
	 * Unlike Bukkit, this stub has no getNewScoreboard.
	 */
	public Scoreboard getMainScoreboard() {
		return mainScoreboard;
	}
}
