/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A player's game mode is about to change.
 */
public class PlayerGameModeChangeEvent extends Event implements Cancellable {
	private final Player player;
	private final GameMode newGameMode;

	public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
		this.player = player;
		this.newGameMode = newGameMode;
	}

	public Player getPlayer() {
		return player;
	}

	public GameMode getNewGameMode() {
		return newGameMode;
	}
}
