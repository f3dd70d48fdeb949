/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

/**
 * A score for each entry, such as a player's name.
 */
public class Objective {
	private final String name;
	private final String criteria;
	private final Map<String, Score> scores = new HashMap<String, Score>();

	public Objective(String name, String criteria) {
		this.name = name;
		this.criteria = criteria;
	}

	public String getName() {
		return name;
	}

	public String getCriteria() {
		return criteria;
	}

	/**
	 * An entry's score starts at 0.
	 */
	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, key -> new Score());
	}
}
