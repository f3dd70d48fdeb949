/*
 * Loads tiered phantom stats from a YAML file in the plugin's data folder and applies one tier,
 * picked at random, to a Phantom entity. initiate must run first. It fills the shared static map
 * of score thresholds to stats and sets the initiated flag, writing a default file when the loaded
 * one has no top-level keys. applyPhantomStats then draws a tier through getPhantomStats,
 * weighting each tier by how many points of the score fall in its range, and sets the size and
 * four attributes. Before initiation, or when no tier fits the score, built-in default stats are
 * used.
 */
package data;

import exceptions.ConsoleErrorMessage;
import exceptions.ConsoleWarningMessage;
import exceptions.DebugMessage;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Phantom;
import org.bukkit.plugin.java.JavaPlugin;

public class PhantomStats {
	public final static String fileName = "giantPhantomsConfiguration.yml";
	private final static String sizeName = "size";
	private final static String healthName = "health";
	private final static String speedName = "speed";
	private final static String followDistanceName = "follow_distance";
	private final static String attackDmgName = "attack_damage";
	
	/**
	 * Set to true only at the end of a complete initiate run; getPhantomStats checks it before
	 * reading allStats.
	 */
	private static boolean initiated = false;
	/**
	 * Tiers keyed by the score from which each can be drawn; the map is sorted, so higherKey gives
	 * the start of the next tier.
	 */
	private static TreeMap<Integer, PhantomStats> allStats = null;

	private int size;
	private double health;
	private double speed;
	private double followDistance;
	private double attackDmg;

	private PhantomStats(int size, double health, double speed,
			double followDistance, double attackDmg){
		this.size = size;
		this.health = health;
		this.speed = speed;
		this.followDistance = followDistance;
		this.attackDmg = attackDmg;
	}
	
	/**
	 * Ends with a newline, so the map dump logged by initiate shows one tier per line.
	 */
	@Override
	public String toString() {
		StringBuilder stringB = new StringBuilder("PhantomStats:");
		stringB.append(" size = ").append(getSize());
		stringB.append(", health = ").append(getHealth());
		stringB.append(", speed = ").append(getSpeed());
		stringB.append(", range = ").append(getRange());
		stringB.append(", attDmg = ").append(getDamage());
		stringB.append("\n");
		return stringB.toString();
	}
	
	private int getSize() {
		return this.size;
	}
	private double getHealth() {
		return this.health;
	}
	private double getSpeed() {
		return this.speed;
	}
	private double getRange() {
		return this.followDistance;
	}
	private double getDamage() {
		return this.attackDmg;
	}
	
	/**
	 * The modifier holds the difference between goal and base, so with ADD_NUMBER the base plus
	 * the modifier reaches the goal: base health 20 and goal 35 give +15.
	 */
	@SuppressWarnings("deprecation")
	private AttributeModifier getAttributeModifier(double baseValue, double goalValue) {
		double modifyValue = goalValue - baseValue;
		return new AttributeModifier("PSC_Plugin", modifyValue, AttributeModifier.Operation.ADD_NUMBER);
	}
	
	/**
	 * Same values as tier "0" in the generated default file; used when no tier can be chosen.
	 */
	private static PhantomStats getDefaultPhantom() {
		return new PhantomStats(0, 20.0, 0.7, 16.0, 6.0);
	}
	
	/**
	 * Builds a cumulative table whose keys are the upper bounds of each reachable tier's share,
	 * then returns the tier at the ceiling of a random number in 0..restTicks. Example with tiers
	 * 0, 24000 and 48000 and restTicks 30000: tier 0 gets bound 24000, tier 24000 gets 24000 +
	 * 6000 = 30000, and tier 48000 is skipped. Draws up to 24000 give tier 0 and the rest give
	 * tier 24000. restTicks must not be negative, because nextInt needs a bound above its origin.
	 */
	private static PhantomStats getPhantomStats(int restTicks) {
		if(allStats == null || !initiated) {
			new ConsoleErrorMessage("giant_phantoms", "-",
				"PhantomStats was not initiated correctly. Please contact developer!");
			return getDefaultPhantom();
		}
		TreeMap<Integer, PhantomStats> chances = new TreeMap<Integer, PhantomStats>();
		for(int key : allStats.keySet()) {
			int chance = restTicks - key + 1; // + 1 because the first key is inclusive!
			if(chance <= 0) continue; // no chance to get this one
			if(allStats.higherKey(key) != null && restTicks >= allStats.higherKey(key)) {
				chance = allStats.higherKey(key) - key; // can't have a higher chance than the higher key (or this would skip a state)
			} else {
				// The last reachable tier gets the points from its threshold up to restTicks. When
				// restTicks equals the key this is 0, so the cumulative bound repeats and
				// putIfAbsent keeps the earlier tier.
				chance = restTicks - key;
			}

			if(!chances.isEmpty()) {
				chance = chances.lastKey() + chance; // cumulative upper bound of this stats' range
			}
			chances.putIfAbsent(chance, allStats.get(key));
		}
		
		// The upper bound is exclusive, so restTicks + 1 lets the draw reach the last cumulative
		// bound.
		int randomInt = ThreadLocalRandom.current().nextInt(0, restTicks + 1);
		new DebugMessage("PhantomStats#getPhantomStats values:");
		new DebugMessage("randomInt = " + randomInt + " (between 0 and " + restTicks + ")");
		new DebugMessage("chances-keys: " + chances.keySet().toString());
		new DebugMessage("Chosen ceilingkey = " + chances.ceilingKey(randomInt) + "\n");
		// Null when the table is empty, which happens when every threshold lies above restTicks.
		Integer ceilingKey = chances.ceilingKey(randomInt);
		PhantomStats result = ceilingKey == null ? null : chances.get(ceilingKey);
		if(result == null) {
			new DebugMessage("PhantomStats null for " + restTicks + ", using defaultPhantom");
			result = getDefaultPhantom();
		}
		return result;
	}

	/**
	 * Shifts the score down before choosing a tier: score 30000 with maxObjValue 6000 draws as if
	 * the score were 24000.
	 */
	public static void applyPhantomStats(int score, Phantom phantom, int maxObjValue){
		applyPhantomStats(score - maxObjValue, phantom);
	}
	
	/**
	 * Each modifier is computed from the attribute's base value alone, so the final values equal
	 * the tier's stats only when no other modifiers are present.
	 */
	public static void applyPhantomStats(int score, Phantom phantom){
		PhantomStats phantomStats = getPhantomStats(score);
		double baseHealth = phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
		double baseSpeed = phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue();
		double baseRange = phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getBaseValue();
		double baseDamage = phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue();
		
		phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH)
			.addModifier(phantomStats.getAttributeModifier(baseHealth, phantomStats.getHealth()));
		// Runs after the max-health modifier, so the maximum already equals the health being set.
		phantom.setHealth(phantomStats.getHealth());
		phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED)
			.addModifier(phantomStats.getAttributeModifier(baseSpeed, phantomStats.getSpeed()));
		phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE)
			.addModifier(phantomStats.getAttributeModifier(baseRange, phantomStats.getRange()));
		phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE)
			.addModifier(phantomStats.getAttributeModifier(baseDamage, phantomStats.getDamage()));
		
		phantom.setSize(phantomStats.getSize());
		
		new DebugMessage("Applied PhantomStats for phantom ("
		+ phantom.getUniqueId() + ") (Score = " + score + ", " + phantomStats.toString() + ")");
		new DebugMessage("New Stats of Phantom:");
		new DebugMessage("Size = " + phantom.getSize());
		new DebugMessage("Health = " + phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
		new DebugMessage("Speed = " + phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue());
		new DebugMessage("Range = " + phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getValue());
		new DebugMessage("Damage = " + phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue());
		new DebugMessage("Phantom#getHealth = " + phantom.getHealth());
	}
	
	public static boolean isInitiated() {
		return initiated;
	}
	
	/**
	 * Clears the earlier state first, so a run that fails to write the default file leaves
	 * initiated false and the map empty.
	 */
	public static void initiate(JavaPlugin plugin) {
		initiated = false;
		allStats = new TreeMap<Integer, PhantomStats>();
		
		File file = new File(plugin.getDataFolder(), fileName);
		YamlConfiguration ymlFile = YamlConfiguration.loadConfiguration(file);
		
		// No top-level keys means a missing or empty file; the default tiers are then written and
		// used.
		if(ymlFile.getKeys(false).isEmpty()) {
			ymlFile = createFile(file);
			if(ymlFile == null) {
				new DebugMessage("Problems with PhantomStats#createFile");
				return;
			}
		}
		
		for (String sectionName : ymlFile.getKeys(false)){
			try {
				// Names that are not integers throw here and get a warning instead of being
				// stored.
				int sectionInt = Integer.parseInt(sectionName);
				ConfigurationSection section = ymlFile.getConfigurationSection(sectionName);
				// Sections with a missing or mistyped setting are skipped after their warnings.
				if(section == null || !checkSection(section)) continue;
				int size = section.getInt(sizeName);
				double health = section.getDouble(healthName);
				double speed = section.getDouble(speedName);
				double range = section.getDouble(followDistanceName);
				double attDmg = section.getDouble(attackDmgName);
				PhantomStats phantomStats = new PhantomStats(size, health, speed, range, attDmg);
				// Section names that parse to the same integer, such as "024000" and "24000",
				// overwrite each other; the last one read wins.
				allStats.put(sectionInt, phantomStats);
			} catch (NumberFormatException e) {
				new ConsoleWarningMessage("giant_phantoms", sectionName, "Section names must be an integer!");
			}
		}
		new DebugMessage("PhantomStats initiated with allStats: \n, " + allStats.toString());
		initiated = true;
	}
	
	/**
	 * Writes five default tiers at 0, 24000, 48000, 72000 and 208000. Returns null when saving
	 * fails, which ends initiate early.
	 */
	private static YamlConfiguration createFile(File file) {
		YamlConfiguration ymlFile = YamlConfiguration.loadConfiguration(file);
		ConfigurationSection section = ymlFile.createSection("0");
		section.set(sizeName, 0);
		section.set(healthName, 20.0);
		section.set(speedName, 0.7);
		section.set(followDistanceName, 16.0);
		section.set(attackDmgName, 6.0);
		
		section = ymlFile.createSection("24000");
		section.set(sizeName, 3);
		section.set(healthName, 25.0);
		section.set(speedName, 1.0);
		section.set(followDistanceName, 20.0);
		section.set(attackDmgName, 11.0);
		
	    section = ymlFile.createSection("48000");
		section.set(sizeName, 5);
		section.set(healthName, 30.0);
		section.set(speedName, 1.3);
		section.set(followDistanceName, 24.0);
		section.set(attackDmgName, 13.0);
		
	    section = ymlFile.createSection("72000");
		section.set(sizeName, 7);
		section.set(healthName, 35.0);
		section.set(speedName, 2.0);
		section.set(followDistanceName, 28.0);
		section.set(attackDmgName, 18.0);
		
	    section = ymlFile.createSection("208000");
		section.set(sizeName, 9);
		section.set(healthName, 50.0);
		section.set(speedName, 4.0);
		section.set(followDistanceName, 28.0);
		section.set(attackDmgName, 30.0);
		
		try {
			ymlFile.save(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return ymlFile;
	}
	
	/**
	 * The checks run in order and stop at the first failure, so only that setting gets its own
	 * warning before the section warning.
	 */
	private static boolean checkSection(ConfigurationSection section) {
		String warnMsg = "not available or no double.";
		if(!checkPathInteger(section, sizeName, "not available or no integer.") ||
			!checkPathDouble(section, healthName, warnMsg) ||
			!checkPathDouble(section, speedName, warnMsg) ||
			!checkPathDouble(section, followDistanceName, warnMsg) ||
			!checkPathDouble(section, attackDmgName, warnMsg)) {
			new ConsoleWarningMessage("giant_phantoms", section.getName(),
				"corrupt data for at least one setting. Skipped section.");
			return false;
		}
		return true;

	}
	
	/**
	 * Fails when the path is absent or not an integer, and warns with the section name and path.
	 */
	private static boolean checkPathInteger(ConfigurationSection section, String subPath, String warnMsg) {
		if (!section.contains(subPath) || !section.isInt(subPath)) {
			new ConsoleWarningMessage("giant_phantoms", section, subPath, warnMsg);
			return false;
		}
		return true;
	}
	
	/**
	 * Same check as the integer one, but it requires the config to report a double.
	 */
	private static boolean checkPathDouble(ConfigurationSection section, String subPath, String warnMsg) {
		if (!section.contains(subPath) || !section.isDouble(subPath)) {
			new ConsoleWarningMessage("giant_phantoms", section, subPath, warnMsg);
			return false;
		}
		return true;
	}
}
