package listeners;

import exceptions.DebugMessage;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.scoreboard.Objective;

/**
 * Reset points for Players when they change to a specific GameMode
 */
public class GameModeListener implements Listener {
	/**
	 * Scores are read and written by player name on this objective.
	 */
	private Objective obj; // ScoreBoard
	private List<GameMode> enabledGameModes; // GameMode List
	private String permissionName; // Permission string for bypass

	/**
	 * Constructor
	 * 
	 * @param scoreboardObj     ScoreBoard
	 * @param enabledGameModes  List of enabled GameModes; Score will be reset for
	 *                          players changing to one of these GameModes
	 * @param permissionName    Permission string for bypassing this method
	 */
	public GameModeListener(Objective scoreboardObj, List<GameMode> enabledGameModes, String permissionName) {
		this.obj = scoreboardObj;
		this.enabledGameModes = enabledGameModes;
		this.permissionName = permissionName;
	}

	/**
	 * 
	 * @return ScoreBoard
	 */
	private Objective getScoreboardObj() {
		return this.obj;
	}

	/**
	 * 
	 * @return List of enabled GameModes
	 */
	private List<GameMode> getEnabledGameModes() {
		return this.enabledGameModes;
	}

	/**
	 * 
	 * @return Permission string
	 */
	private String getPermissionName() {
		return this.permissionName;
	}

	/**
	 * Event Handler
	 * 
	 * @param e 
	 */
	@EventHandler (priority = EventPriority.MONITOR)
	public void onGameModeChange(PlayerGameModeChangeEvent e) {
		// MONITOR runs last, so the cancelled flag is final here. This handler only reads the
		// event and never changes it.
		if (e.isCancelled()) return;
		if (!getEnabledGameModes().contains(e.getNewGameMode())) return;
		Player p = e.getPlayer();
		// Holders of the bypass permission keep their score. Everyone else switching into an
		// enabled GameMode is set to 0.
		if (!p.hasPermission(getPermissionName())) {
			getScoreboardObj().getScore(p.getName()).setScore(0);
			new DebugMessage("Reset score for player " + p.getName());
		} else {
			new DebugMessage("Did not reset score because of Permission");
		}
	}

}
