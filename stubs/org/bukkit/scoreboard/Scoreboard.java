/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Objectives by name.
 */
public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();

	/**
	 * @return the objective, or null if none has that name
	 */
	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	/**
	 * @throws IllegalArgumentException if the name is taken
	 */
	public Objective registerNewObjective(String name, String criteria, String displayName)
			throws IllegalArgumentException {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		// displayName is dropped here; Bukkit's objective keeps it as its display name.
		Objective objective = new Objective(name, criteria);
		objectives.put(name, objective);
		return objective;
	}

	public Set<Objective> getObjectivesByCriteria(String criteria) {
		Set<Objective> found = new HashSet<Objective>();
		for (Objective objective : objectives.values()) {
			if (objective.getCriteria().equals(criteria)) {
				found.add(objective);
			}
		}
		return found;
	}
}
