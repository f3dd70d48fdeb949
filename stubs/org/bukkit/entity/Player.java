/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

/**
 * An online player.
 */
public class Player extends LivingEntity {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Set<String> permissions = new HashSet<String>();
	private Location bedSpawnLocation;

	public Player(String name, Location location) {
		super(location, 20.0);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * Fires a PlayerGameModeChangeEvent and changes the mode only if it is not cancelled.
	 */
	public void setGameMode(GameMode mode) {
		if (mode == gameMode) {
			return;
		}
		PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			gameMode = mode;
		}
	}

	public boolean hasPermission(String name) {
		// Only names granted by setPermission count; Bukkit also applies permission defaults and
		// operator status.
		return permissions.contains(name);
	}

	/**
	 * Host only: grants or takes a permission.
	 */
	public void setPermission(String name, boolean value) {
		if (value) {
			permissions.add(name);
		} else {
			permissions.remove(name);
		}
	}

	/**
	 * @return where the player's bed lets them respawn, or null without one
	 */
	public Location getBedSpawnLocation() {
		return bedSpawnLocation;
	}

	public void setBedSpawnLocation(Location location) {
		this.bedSpawnLocation = location;
	}
}
