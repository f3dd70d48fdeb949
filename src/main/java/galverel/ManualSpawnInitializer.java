package galverel;

import exceptions.ConsoleErrorMessage;
import exceptions.ConsoleWarningMessage;
import exceptions.DebugMessage;

import java.util.HashSet;
import java.util.List;

import listeners.DisableNaturalPhantomSpawning;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Takes care of all settings related to Manual Phantom Spawning
 */
public class ManualSpawnInitializer {
	// File (Directory)
	private static final String sectionPath = "phantom_spawn";

	// ManualSpawnInitializer
	private final String enabledPath = "enable_manual_phantom_spawning";

	// PhantomSpawnConditions
	private final String conditionsSectionPath = "general_restrictions";
	/**
	 * Keys below are relative to their sub-section, which sits under phantom_spawn.
	 */
	private final String conditionsSeaLevelPath = "player_above_sea_level";
	private final String conditionsMaxLightLevelPath = "max_light_level";
	private final String conditionsMaxGroupSizePath = "max_group_size";
	private final String conditionsSpawnChanceMultiplierPath = "spawn_chance_multiplier";

	// World restrictions
	private final String worldSectionPath = "world_restrictions";
	private final String disableDayWorldsPath = "disable_day_worlds";
	private final String enabledEnvironmentsPath = "enabled_environments";
	private final String disabledWorldsPath = "disabled_worlds";

	// Spawn attempts
	private final String attemptsSectionPath = "spawn_attempts";
	private final String minDelayPath = "min_delay";
	private final String maxDelayPath = "max_delay";

	// SpawnBlocks
	private final String spawnBlocksSectionPath = "spawn_blocks";
	private final String spawnBlocksNoSolidPath = "no_solid_block_above_player";
	/**
	 * Same key names as the world restrictions, but read from the spawn_blocks section, so the two
	 * world sets are configured separately.
	 */
	private final String spawnBlocksEnabledEnvironmentsPath = "enabled_environments";
	private final String spawnBlocksDisabledWorldsPath = "disabled_worlds";
	private final String spawnBlocksIgnoredSolidPath = "ignored_solid_blocks";
	private final String spawnBlocksAddBlocksPath = "add_blocks";


	// PhantomSpawnArea
	private final String areaSectionPath = "spawn_area";
	/**
	 * Heights are offsets from the player's block Y and may be negative. min must not exceed max.
	 */
	private final String minYPath = "min_height";
	private final String maxYPath = "max_height";
	/**
	 * PhantomSpawnArea halves this with integer division.
	 */
	private final String planeDiameterPath = "xz_plane_diameter";

	
	// Bed Protection
	private final String bedProtectionSectionPath = "bed_protection";
	private final String bedSpawnOptionPath = "bed_spawn_not_near";
	private final String bedSpawnRadiusPath = "bed_spawn_protection_radius";

	private JavaPlugin plugin;
	private int maxObjValue;
	private List<GameMode> disabledGameModes;
	private boolean giantPhantoms;

	/**
	 * Throws IllegalArgumentException both when manual spawning is disabled and when any option is
	 * invalid, so callers must treat either as not started. Natural spawning is disabled and the
	 * runnable scheduled only after every option is parsed, so a bad config leaves vanilla
	 * spawning in place.
	 */
	public ManualSpawnInitializer(JavaPlugin plugin, int maxObjValue, List<GameMode> disabledGameModes,
			boolean giantPhantoms) throws IllegalArgumentException {
		// Get section for phantom spawning
		ConfigurationSection section = plugin.getConfig().getConfigurationSection(sectionPath);

		// Check if manual phantom spawning is enabled
		if (!checkBooleanValue(section, enabledPath)) {
			new DebugMessage("ManualSpawnInitializer: not enabled");
			// Disabled is reported with the same exception as invalid config, but only a debug
			// message is written.
			throw new IllegalArgumentException();
		}

		// Fields must be set before the initializers run: getEnabledWorlds reads plugin, and
		// initializeSpawnRunnable passes the others on.
		this.plugin = plugin;
		this.maxObjValue = maxObjValue;
		this.disabledGameModes = disabledGameModes;
		this.giantPhantoms = giantPhantoms;

		// Get PhantomSpawnConditions
		PhantomSpawnConditions phantomSpawnConditions = initializePhantomSpawnConditions(section);
		// Get PhantomSpawnBlocks
		PhantomSpawnBlocks phantomSpawnBlocks = initializePhantomSpawnBlocks(section);
		// Get PhantomSpawnArea
		PhantomSpawnArea phantomSpawnArea = initializePhantomSpawnArea(section);

		// Get SpawnRunnable
		SpawnRunnable spawnRunnable = initializeSpawnRunnable(section, phantomSpawnConditions, phantomSpawnBlocks,
				phantomSpawnArea);

		// New Listener for disabling natural spawning
		new DisableNaturalPhantomSpawning(plugin);

		// Start runnable with delay
		int delay = spawnRunnable.getNewDelay();
		// Only the first run is scheduled here. The delay comes from the runnable itself.
		spawnRunnable.runTaskLater(plugin, delay);
		new DebugMessage("ManualSpawnInitializer: Completed Initialization! (First delay = " + delay + ")");
	}

	/**
	 * Get options for PhantomSpawnConditions
	 * 
	 * @param mainSection (Directory) of config (Contains options for plugin)
	 * @return PhantomSpawnConditions
	 * @throws IllegalArgumentException If any value is not presentable
	 */
	private PhantomSpawnConditions initializePhantomSpawnConditions(ConfigurationSection mainSection)
			throws IllegalArgumentException {
		ConfigurationSection section = mainSection.getConfigurationSection(conditionsSectionPath);

		boolean seaLevel = checkBooleanValue(section, conditionsSeaLevelPath);
		int maxLightLevel = checkIntegerValue(section, conditionsMaxLightLevelPath);
		int maxGroupSize = checkIntegerValue(section, conditionsMaxGroupSizePath);
		double spawnChanceMultiplier = checkDoubleValue(section, conditionsSpawnChanceMultiplierPath);

		return new PhantomSpawnConditions(seaLevel, maxLightLevel, maxGroupSize, spawnChanceMultiplier);
	}

	/**
	 * Get options for PhantomSpawnBlocks
	 * 
	 * @param mainSection (Directory) of config (Contains options for plugin)
	 * @return PhantomSpawnBlocks
	 * @throws IllegalArgumentException If any value is not presentable
	 */
	private PhantomSpawnBlocks initializePhantomSpawnBlocks(ConfigurationSection mainSection)
			throws IllegalArgumentException {
		ConfigurationSection section = mainSection.getConfigurationSection(spawnBlocksSectionPath);

		boolean noSolid = checkBooleanValue(section, spawnBlocksNoSolidPath);
		HashSet<World> enabledWorlds = getEnabledWorlds(section, spawnBlocksEnabledEnvironmentsPath, spawnBlocksDisabledWorldsPath);
		new DebugMessage("ManualSpawnInitializer: Enabled Worlds for SpawnBlocks: " + enabledWorlds.toString());

		HashSet<Material> ignoreSolid = getMaterialList(section, spawnBlocksIgnoredSolidPath);
		HashSet<Material> addedBlocks = getMaterialList(section, spawnBlocksAddBlocksPath);
		return new PhantomSpawnBlocks(noSolid, enabledWorlds, ignoreSolid, addedBlocks);
	}

	/**
	 * Get options for PhantomSpawnArea
	 * 
	 * @param mainSection (Directory) of config (Contains options for plugin)
	 * @return PhantomSpawnArea
	 * @throws IllegalArgumentException If any value is not presentable
	 */
	private PhantomSpawnArea initializePhantomSpawnArea(ConfigurationSection mainSection)
			throws IllegalArgumentException {
		ConfigurationSection section = mainSection.getConfigurationSection(areaSectionPath);

		int minY = checkIntegerValue(section, minYPath);
		int maxY = checkIntegerValue(section, maxYPath);
		int diameter = checkIntegerValue(section, planeDiameterPath);
		return new PhantomSpawnArea(minY, maxY, diameter);
	}

	/**
	 * Get options to run SpawnRunnable
	 * 
	 * @param mainSection (Directory) of config (Contains options for plugin)
	 * @return SpawnRunnable
	 * @throws IllegalArgumentException If any value is not presentable
	 */
	private SpawnRunnable initializeSpawnRunnable(ConfigurationSection mainSection,
			PhantomSpawnConditions phantomSpawnConditions, PhantomSpawnBlocks phantomSpawnBlocks,
			PhantomSpawnArea phantomSpawnArea) throws IllegalArgumentException {
		// ObjName (ScoreBoard)
		String objName = "PLUGIN_PSC";

		// enabledWorlds / disableDayWorlds
		HashSet<World> enabledWorlds = getEnabledWorlds(mainSection);
		// disable_day_worlds is read from world_restrictions, beside the world lists.
		boolean disableDayWorlds = checkBooleanValue(mainSection.getConfigurationSection(worldSectionPath),
				disableDayWorldsPath);

		// Spawn attempts
		ConfigurationSection section = mainSection.getConfigurationSection(attemptsSectionPath);
		int minDelay = checkIntegerValue(section, minDelayPath);
		int maxDelay = checkIntegerValue(section, maxDelayPath);

		// Bed Protection
		section = mainSection.getConfigurationSection(bedProtectionSectionPath);
		boolean bedSpawnProtection = checkBooleanValue(section, bedSpawnOptionPath);
		double bedSpawnProtectionRadius = checkDoubleValue(section, bedSpawnRadiusPath);

		return new SpawnRunnable(plugin, objName, maxObjValue, disabledGameModes, enabledWorlds, disableDayWorlds,
				phantomSpawnConditions, giantPhantoms, minDelay, maxDelay, phantomSpawnBlocks, phantomSpawnArea, bedSpawnProtection, bedSpawnProtectionRadius);
	}

	/**
	 * Check if section contains value with given pathName
	 * 
	 * @param section  (Directory) of config (Contains wanted value)
	 * @param pathName Path to value in the section
	 * @return Boolean value
	 * @throws IllegalArgumentException if path is wrong or value is not a Boolean
	 */
	private boolean checkBooleanValue(ConfigurationSection section, String pathName) throws IllegalArgumentException {
		// An absent key fails isBoolean as well, so every option has to be present with the right
		// type.
		if (!section.isBoolean(pathName)) {
			// The message names the top section, the sub-section and the key.
			new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be a Boolean!");
			throw new IllegalArgumentException();
		}
		return section.getBoolean(pathName);
	}

	/**
	 * Check if section contains value with given pathName
	 * 
	 * @param section  (Directory) of config (Contains wanted value)
	 * @param pathName Path to value in the section
	 * @return Integer value
	 * @throws IllegalArgumentException if path is wrong or value is not an Integer
	 */
	private int checkIntegerValue(ConfigurationSection section, String pathName) throws IllegalArgumentException {
		// isInt rejects decimals such as 5.0.
		if (!section.isInt(pathName)) {
			new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be an Integer!");
			throw new IllegalArgumentException();
		}
		return section.getInt(pathName);
	}

	/**
	 * Check if section contains value with given pathName
	 * 
	 * @param section  (Directory) of config (Contains wanted value)
	 * @param pathName Path to value in the section
	 * @return double value
	 * @throws IllegalArgumentException if path is wrong or value is not an Double
	 */
	private double checkDoubleValue(ConfigurationSection section, String pathName) throws IllegalArgumentException {
		// Whole numbers are accepted as doubles, because YAML reads 2 as an int, which isDouble
		// alone would reject.
		if (!section.isInt(pathName) && !section.isDouble(pathName)) {
			new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be a Double!");
			throw new IllegalArgumentException();
		}
		return section.getDouble(pathName);
	}

	/**
	 * Return all enabled worlds.
	 * 
	 * @param section             (Directory) where enabled worlds are set
	 * @param enabledWorldEnvPath Section path to enabled world environments
	 * @param disabledWorldsPath  Section path to disabled worlds
	 * @return HashSet containing enabled worlds
	 * @throws IllegalArgumentException if a path value is wrong
	 */
	private HashSet<World> getEnabledWorlds(ConfigurationSection section, String enabledWorldEnvPath,
			String disabledWorldsPath) throws IllegalArgumentException {
		// A world is enabled only if it is loaded at this moment, is not in the disabled names,
		// and its environment key is true. The key is the lowercased environment name, e.g. NETHER
		// gives nether and THE_END gives the_end.
		HashSet<World> enabledWorlds = new HashSet<World>();

		// Every loaded world that is not disabled needs a boolean entry here. Disabled worlds skip
		// the lookup because && short-circuits.
		ConfigurationSection worldEnvSection = section.getConfigurationSection(enabledWorldEnvPath);

		// For every world on the server
		for (World world : plugin.getServer().getWorlds()) {
			// World is not disabled and environment of the world is enabled => Add as
			// enabled world
			if (!section.getStringList(disabledWorldsPath).contains(world.getName())
					&& checkBooleanValue(worldEnvSection, world.getEnvironment().toString().toLowerCase())) {
				enabledWorlds.add(world);
			}
		}

		return enabledWorlds;
	}

	/**
	 * Get enabled worlds set global for manual phantom spawning
	 * 
	 * @param mainSection (Directory) of config (Contains world options)
	 * @return HashSet of worlds
	 * @throws IllegalArgumentException If any value is not presentable
	 */
	private HashSet<World> getEnabledWorlds(ConfigurationSection mainSection) throws IllegalArgumentException {
		ConfigurationSection section = mainSection.getConfigurationSection(worldSectionPath);

		HashSet<World> enabledWorlds = getEnabledWorlds(section, enabledEnvironmentsPath, disabledWorldsPath);

		// An empty global set aborts initialization. The spawn-blocks set may be empty, in which
		// case its block check never cancels.
		if (enabledWorlds.isEmpty()) {
			new ConsoleErrorMessage(sectionPath, section.getName(), "No world was enabled");
			throw new IllegalArgumentException();
		}
		
		new DebugMessage("ManualSpawnInitializer: Global enabled worlds: "+ enabledWorlds.toString());
		
		return enabledWorlds;
	}

	/**
	 * Get specified materials from a list of strings.
	 * 
	 * @param section  (Directory) where list is stored
	 * @param listPath Section path to list
	 * @return HashSet with received materials
	 */
	private HashSet<Material> getMaterialList(ConfigurationSection section, String listPath) throws IllegalArgumentException {
		HashSet<Material> matList = new HashSet<Material>();

		for (String matName : section.getStringList(listPath)) {
			// Unknown names are warned about and skipped rather than aborting initialization.
			Material mat = Material.matchMaterial(matName);
			if (mat == null) {
				// The warning names the sub-section and list key, not the top section.
				new ConsoleWarningMessage(section.getName(), listPath, matName + " is no material and was therefore ignored.");
			} else {
				matList.add(mat);
			}
		}

		return matList;
	}
}
