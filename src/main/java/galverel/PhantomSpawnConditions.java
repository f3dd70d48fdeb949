package galverel;

/**
 * Contains data about conditions to fulfill before spawning Phantoms at a player
 */
public class PhantomSpawnConditions {
	private boolean respectSeaLevel; // Only consider players at or above SeaLevel
	private int maxLightLevel; // Only consider players when their LightLevel is less or equal this option
	private int maxGroupSize; // Maximum Group Size for a Phantom to spawn
	private double spawnChanceMultiplier; // Multiplier applied to the chance of a Phantom spawning

	public PhantomSpawnConditions(boolean seaLevel, int maxLightLevel, int maxGroupSize, double spawnChanceMultiplier) {
		this.respectSeaLevel = seaLevel;
		this.maxLightLevel = maxLightLevel;
		this.maxGroupSize = maxGroupSize;
		this.spawnChanceMultiplier = spawnChanceMultiplier;
	}

	public boolean getRespectSeaLevel() {
		return this.respectSeaLevel;
	}

	public int getMaxLightLevel() {
		return this.maxLightLevel;
	}

	public int getMaxGroupSize() {
		return this.maxGroupSize;
	}

	private double getSpawnChanceMultiplier() {
		return this.spawnChanceMultiplier;
	}

	/**
	 * Get chance to spawn phantom, scaled by spawnChanceMultiplier
	 * 
	 * @param score Points of a player
	 * @return Chance of spawning an additional phantom for this player
	 */
	public double getSpawnChance(int score) {
		// score / 24000 is integer division, truncated before widening. 96000 gives 4, so (4 - 3)
		// / 4 = 0.25 before the multiplier, and 72000 gives 0.0. Below 24000, x is 0 and the
		// result is -Infinity.
		double x = score / 24000;
		x = (x - 3) / x;
		return x * getSpawnChanceMultiplier();
	}

}
