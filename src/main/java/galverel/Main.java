package galverel;

import exceptions.ConsoleWarningMessage;
import exceptions.DebugMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.GameModeListener;
import listeners.PhantomSpawnListener;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * The plug-in: reads config.yml and joins the listeners and the manual spawner
 */
public class Main extends JavaPlugin {
	/**
	 * The objective ManualSpawnInitializer reads the scores from.
	 */
	public static final String objName = "PLUGIN_PSC";
	/**
	 * The server keeps this score as the ticks since the player last slept.
	 */
	public static final String objCriteria = "minecraft.custom:minecraft.time_since_rest";
	/**
	 * Holders keep their score when they change to a resetting GameMode.
	 */
	public static final String keepScorePermission = "phantomspawncontrol.keepscore";

	@Override
	public void onEnable() {
		// Writes config.yml only when the data folder has none, so an edited config survives a
		// restart.
		saveDefaultConfig();
		FileConfiguration config = getConfig();
		DebugMessage.setDebug(config.getBoolean("debug_mode"));
		int maxObjValue = config.getInt("max_obj_value");
		List<GameMode> disabledGameModes = getGameModes(config, "disabled_game_modes");
		boolean giantPhantoms = config.getBoolean("giant_phantoms");

		// Scores live on the main scoreboard, which the server keeps, and ManualSpawnInitializer
		// finds the objective there by objName.
		Scoreboard scoreboard = getServer().getScoreboardManager().getMainScoreboard();
		Objective obj = scoreboard.getObjective(objName);
		// Registering a name that already exists throws, so an objective kept from an earlier
		// start is reused with its scores.
		if (obj == null) {
			obj = scoreboard.registerNewObjective(objName, objCriteria, objName);
		}
		getServer().getPluginManager().registerEvents(
				new GameModeListener(obj, getGameModes(config, "reset_score_game_modes"), keepScorePermission), this);

		PhantomSpawnListener spawnListener = new PhantomSpawnListener(objName, maxObjValue, disabledGameModes);
		spawnListener.setLegacy(config.getBoolean("legacy_mode"));
		// Initiates PhantomStats before the manual spawner can apply stats
		spawnListener.setGiantPhantoms(giantPhantoms, this);
		// If this throws, the listener is still registered below, so natural spawning keeps going
		// through it.
		try {
			new ManualSpawnInitializer(this, maxObjValue, disabledGameModes, giantPhantoms);
		} catch (IllegalArgumentException e) {
			new DebugMessage("Manual phantom spawning not started, natural spawning stays");
		}
		getServer().getPluginManager().registerEvents(spawnListener, this);
		new DebugMessage("Enabled (max_obj_value = " + maxObjValue + ")");
	}

	/**
	 * Get GameModes from a list of names. Unknown names are warned about and skipped.
	 */
	private List<GameMode> getGameModes(FileConfiguration config, String listPath) {
		// A missing or empty list gives an empty list, which disables or resets nothing.
		List<GameMode> gameModes = new ArrayList<GameMode>();
		for (String name : config.getStringList(listPath)) {
			try {
				// Locale.ROOT so "creative" maps to CREATIVE whatever the server's default locale
				// is.
				gameModes.add(GameMode.valueOf(name.toUpperCase(Locale.ROOT)));
			} catch (IllegalArgumentException e) {
				new ConsoleWarningMessage("game_modes", listPath, name + " is no game mode and was therefore ignored.");
			}
		}
		return gameModes;
	}
}
