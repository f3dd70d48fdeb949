package listeners;

import data.PhantomStats;

import exceptions.DebugMessage;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Estimate whether a phantom spawned because of a player with too few minutes
 * online
 */
public class PhantomSpawnListener implements Listener {
	/**
	 * Legacy mode cancels at spawn time based on nearby players. Otherwise the Phantom is allowed
	 * and judged on its first target event.
	 */
	private boolean legacy = false;
	/**
	 * UUIDs of natural Phantoms still waiting for their first target event. Each is dropped on
	 * that event, whatever the outcome.
	 */
	private HashSet<UUID> phantoms = new HashSet<UUID>();
	private Scoreboard scoreboard;
	private String objName;
	private int maxObjValue;
	private List<GameMode> disabledGameModes;
	private boolean giantPhantoms = false;

	public PhantomSpawnListener(String objName, int maxObjValue, List<GameMode> disabledGameModes) {
		// The objective named objName must exist on this main scoreboard. Every score lookup
		// fetches it by name.
		scoreboard = Bukkit.getServer().getScoreboardManager().getMainScoreboard();
		this.objName = objName;
		this.maxObjValue = maxObjValue;
		this.disabledGameModes = disabledGameModes;
	}

	public void setLegacy(boolean legacy) {
		this.legacy = legacy;
	}

	public void setGiantPhantoms(boolean giantPhantoms, JavaPlugin plugin) {
		if (giantPhantoms) {
			// PhantomStats is only initiated when giant Phantoms are turned on, and before any
			// stats are applied.
			PhantomStats.initiate(plugin);
		}
		this.giantPhantoms = giantPhantoms;
	}

	private boolean getLegacy() {
		return legacy;
	}

	private boolean getGiantPhantoms() {
		return this.giantPhantoms;
	}

	private Scoreboard getScoreboard() {
		return scoreboard;
	}

	private String getObjName() {
		return objName;
	}

	private int getMaxObjValue() {
		return maxObjValue;
	}

	private List<GameMode> getDisabledGameModes() {
		return disabledGameModes;
	}

	private String getStopSpawnPermission() {
		return "phantomspawncontrol.stopspawn";
	}

	/**
	 * Cancel spawning of Phantoms if a nearby player has too few points, is in a
	 * disabled GameMode or has the stop spawn permission
	 */
	private void doLegacySpawnCancel(CreatureSpawnEvent e) {
		if (!(e.getEntity() instanceof Phantom)) {
			return; // Only consider Phantoms
		}

		int lowestScore = Integer.MAX_VALUE; // Lowest score of a nearby player
		// Half-extents: the box is 22 blocks wide and deep and 80 tall, centred on the Phantom.
		for (Entity ent : e.getEntity().getNearbyEntities(11, 40, 11)) {
			if (ent instanceof Player) {
				Player p = (Player) ent; // For every nearby player do...
				// One nearby player failing the checks cancels the spawn for everyone in range.
				if (getShouldCancelForPlayer(p)) {
					new DebugMessage("Legacy Spawn Cancel: Cancelled spawning because of " + p.getName());
					e.setCancelled(true);
					return;
				}
				// Reached only for players who passed, so lowestScore is at least maxObjValue.
				// With no player near, it stays Integer.MAX_VALUE.
				int scoreP = getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore();
				if (lowestScore > scoreP) {
					lowestScore = scoreP;
				}
			}
		}

		new DebugMessage("Legacy Spawn Cancel: lowest Score in Range: " + lowestScore);

		applyPhantomAttributes(lowestScore, (Phantom) e.getEntity());

	}

	/**
	 * Checks run in order GameMode, score, permission. The first match decides and is the only one
	 * logged.
	 */
	private boolean getShouldCancelForPlayer(Player p) {
		// disabledGameModes
		if (getDisabledGameModes().contains(p.getGameMode())) {
			new DebugMessage("Cancelled spawning for Player " + p.getName() + " (Gamemode)");
			return true;
		}

		// maxObjValue
		if (getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore() < getMaxObjValue()) {
			new DebugMessage("Cancelled spawning for Player " + p.getName() + " (Score)");
			return true;
		}

		// Permission
		if (p.hasPermission(getStopSpawnPermission())) {
			new DebugMessage("Cancelled spawning for Player " + p.getName() + " (Permission)");
			return true;
		}

		return false;
	}

	private void applyPhantomAttributes(int score, Phantom phantom) {
		// giantPhantoms
		if (getGiantPhantoms()) {
			PhantomStats.applyPhantomStats(score, phantom, this.getMaxObjValue());
		}
	}

	private void applyPhantomAttributes(Player p, Phantom phantom) {
		// Uses the player's score at target time, not at spawn time.
		applyPhantomAttributes(getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore(), phantom);
	}

	/**
	 * If legacy is disabled, add phantom to observation list
	 */
	@EventHandler
	public void onPhantomSpawn(CreatureSpawnEvent e) {
		if (e.isCancelled()) return; // CreatureSpawning is cancelled
		else if (!(e.getEntity() instanceof Phantom)) return; // Only consider Phantoms
		else if (!e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)) return; // No other spawn reason than NATURAL

		if (getLegacy()) {
			doLegacySpawnCancel(e);
			return;
		}

		// Add phantom to list of phantoms
		this.phantoms.add(e.getEntity().getUniqueId());
		new DebugMessage("Added Phantom to observation. (" + e.getEntity().getUniqueId() + ")");
		new DebugMessage("Observation List (phantoms) size = " + this.phantoms.size());
	}

	/**
	 * If Phantom is in phantoms, remove Phantom if player fulfills end condition
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPhantomTarget(EntityTargetLivingEntityEvent e) {
		if (getLegacy()) return; // Return immediately if script is run in Legacy mode
		else if (e.isCancelled()) return; // Phantom cannot target anything
		else if (!(e.getEntity() instanceof Phantom)) {
			return; // Only consider Phantoms
		} else if (!this.phantoms.contains(e.getEntity().getUniqueId()))
			return; // Only consider phantoms which spawned in this observation

		// A non-player target still ends observation below, so that Phantom is never checked
		// again.
		if (e.getTarget() instanceof Player) {
			Player p = (Player) e.getTarget();
			if (getShouldCancelForPlayer(p)) {
				// The Phantom is removed outright rather than having its target event cancelled.
				e.getEntity().remove();
				new DebugMessage("Phantom removed for player " + p.getName());
			} else {
				applyPhantomAttributes(p, (Phantom) e.getEntity());
			}
		}

		if (this.phantoms.remove(e.getEntity().getUniqueId())) {
			new DebugMessage("Removed Phantom from observation. (" + e.getEntity().getUniqueId() + ")");
		}
		new DebugMessage("Observation List (phantoms) size = " + this.phantoms.size());

	}

}
