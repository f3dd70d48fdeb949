package galverel;

import exceptions.DebugMessage;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Objective;

/**
 * One manual spawn attempt for every online player. Each attempt schedules the next one.
 */
public class SpawnRunnable extends BukkitRunnable {
	private JavaPlugin plugin;
	private String objName;
	private int maxObjValue;
	private List<GameMode> disabledGameModes;
	private HashSet<World> enabledWorlds;
	private boolean disableDayWorlds;
	private PhantomSpawnConditions phantomSpawnConditions;
	private boolean giantPhantoms;
	private int minDelay;
	private int maxDelay;
	private PhantomSpawnBlocks phantomSpawnBlocks;
	private PhantomSpawnArea phantomSpawnArea;
	private boolean bedSpawnProtection;
	private double bedSpawnProtectionRadius;

	/**
	 * Constructor
	 * 
	 * @param objName                  Objective of the main scoreboard that holds the scores
	 * @param maxObjValue              Score a player needs before phantoms come
	 * @param enabledWorlds            Worlds in which phantoms are spawned
	 * @param disableDayWorlds         No phantoms in a world while it is day
	 * @param minDelay                 Fewest ticks between two attempts
	 * @param maxDelay                 Most ticks between two attempts
	 * @param bedSpawnProtectionRadius No phantoms this close to the player's bed spawn
	 */
	public SpawnRunnable(JavaPlugin plugin, String objName, int maxObjValue, List<GameMode> disabledGameModes,
			HashSet<World> enabledWorlds, boolean disableDayWorlds, PhantomSpawnConditions phantomSpawnConditions,
			boolean giantPhantoms, int minDelay, int maxDelay, PhantomSpawnBlocks phantomSpawnBlocks,
			PhantomSpawnArea phantomSpawnArea, boolean bedSpawnProtection, double bedSpawnProtectionRadius) {
		this.plugin = plugin;
		this.objName = objName;
		this.maxObjValue = maxObjValue;
		this.disabledGameModes = disabledGameModes;
		this.enabledWorlds = enabledWorlds;
		this.disableDayWorlds = disableDayWorlds;
		this.phantomSpawnConditions = phantomSpawnConditions;
		this.giantPhantoms = giantPhantoms;
		this.minDelay = minDelay;
		this.maxDelay = maxDelay;
		this.phantomSpawnBlocks = phantomSpawnBlocks;
		this.phantomSpawnArea = phantomSpawnArea;
		this.bedSpawnProtection = bedSpawnProtection;
		this.bedSpawnProtectionRadius = bedSpawnProtectionRadius;
	}

	/**
	 * @return Random delay in ticks, from min_delay to max_delay inclusive
	 */
	public int getNewDelay() {
		// The bound of nextInt is exclusive, hence the +1. With 10 and 20 this gives 10 to 20. It
		// throws if minDelay is above maxDelay.
		return ThreadLocalRandom.current().nextInt(minDelay, maxDelay + 1);
	}

	/**
	 * Spawn attempt for every online player, then schedule the next attempt
	 */
	@Override
	public void run() {
		Objective obj = plugin.getServer().getScoreboardManager().getMainScoreboard().getObjective(objName);
		for (Player p : plugin.getServer().getOnlinePlayers()) {
			// A player with no entry scores 0, so they pass the score check only when maxObjValue
			// is 0 or less.
			int score = obj.getScore(p.getName()).getScore();
			if (getShouldSpawnForPlayer(p, score)) {
				spawnPhantoms(p, score);
			}
		}

		// A BukkitRunnable can only be scheduled once, so the next attempt is a new one.
		int delay = getNewDelay();
		new SpawnRunnable(plugin, objName, maxObjValue, disabledGameModes, enabledWorlds, disableDayWorlds,
				phantomSpawnConditions, giantPhantoms, minDelay, maxDelay, phantomSpawnBlocks, phantomSpawnArea,
				bedSpawnProtection, bedSpawnProtectionRadius).runTaskLater(plugin, delay);
		new DebugMessage("SpawnRunnable: Next attempt in " + delay + " ticks");
	}

	/**
	 * Checks run in order world, day, GameMode, score, sea level, light, blocks, bed, chance. The
	 * first refusal decides and is the only one logged.
	 */
	private boolean getShouldSpawnForPlayer(Player p, int score) {
		World world = p.getWorld();
		Location loc = p.getLocation();
		if (!enabledWorlds.contains(world)) {
			return refuse(p, "World");
		}
		// Time runs 0 to 23999, and only 12300 to 23850 counts as night. So 18000 passes and 6000
		// is refused.
		if (disableDayWorlds && (world.getTime() < 12300 || world.getTime() > 23850)) {
			return refuse(p, "Day");
		}
		if (disabledGameModes.contains(p.getGameMode())) {
			return refuse(p, "Gamemode");
		}
		if (score < maxObjValue) {
			return refuse(p, "Score");
		}
		// A player standing exactly at sea level passes.
		if (phantomSpawnConditions.getRespectSeaLevel() && loc.getBlockY() < world.getSeaLevel()) {
			return refuse(p, "Sea level");
		}
		// This is the light of the block the player's feet are in. A level equal to the maximum
		// passes.
		if (loc.getBlock().getLightLevel() > phantomSpawnConditions.getMaxLightLevel()) {
			return refuse(p, "Light level");
		}
		if (phantomSpawnBlocks.getShouldCancelOverAboveBlocks(p)) {
			return refuse(p, "Blocks above");
		}
		Location bed = p.getBedSpawnLocation();
		// The world check must come first, because distance throws for locations in different
		// worlds. No bed spawn means no protection. Standing exactly at the radius is protected.
		if (bedSpawnProtection && bed != null && world.equals(bed.getWorld())
				&& bed.distance(loc) <= bedSpawnProtectionRadius) {
			return refuse(p, "Bed");
		}
		// nextDouble is in [0, 1), so a chance of 1 or more always spawns and 0 or less never
		// does. A chance of 0.25 spawns a quarter of the time.
		if (ThreadLocalRandom.current().nextDouble() >= phantomSpawnConditions.getSpawnChance(score)) {
			return refuse(p, "Chance");
		}
		return true;
	}

	/**
	 * Always false, so each check can return it directly.
	 */
	private boolean refuse(Player p, String reason) {
		new DebugMessage("SpawnRunnable: No Phantoms for Player " + p.getName() + " (" + reason + ")");
		return false;
	}

	/**
	 * Spawns a group of Phantoms on one plane above the player, spread over the spawn area
	 */
	private void spawnPhantoms(Player p, int score) {
		Location pLoc = p.getLocation();
		// From 1 to maxGroupSize inclusive. This throws if maxGroupSize is below 1.
		int groupSize = ThreadLocalRandom.current().nextInt(1, phantomSpawnConditions.getMaxGroupSize() + 1);
		int halfDiameter = phantomSpawnArea.getHalfDiameter();
		// Computed once, so the whole group shares one height.
		int y = phantomSpawnArea.getBlockHeightForSpawnPlane(pLoc);
		for (int i = 0; i < groupSize; i++) {
			// Each offset runs from -halfDiameter to halfDiameter inclusive, around the player's
			// block. A halfDiameter of 10 gives a 21 by 21 square.
			Location loc = new Location(p.getWorld(),
					pLoc.getBlockX() + ThreadLocalRandom.current().nextInt(-halfDiameter, halfDiameter + 1), y,
					pLoc.getBlockZ() + ThreadLocalRandom.current().nextInt(-halfDiameter, halfDiameter + 1));
			if (giantPhantoms) {
				// Applies the stats and targets the player before the Phantom is added
				p.getWorld().spawn(loc, Phantom.class, new PhantomStatsConsumer(score, maxObjValue, p));
			} else {
				p.getWorld().spawn(loc, Phantom.class);
			}
		}
		new DebugMessage("SpawnRunnable: Spawned " + groupSize + " Phantoms for Player " + p.getName());
	}
}
