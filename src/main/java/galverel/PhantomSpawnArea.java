package galverel;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;

/**
 * Area of random additional height compared to player height
 */
public class PhantomSpawnArea {
	private int[] yHeight = new int[2];
	private int halfDiameter;
	

	public PhantomSpawnArea(int minY, int maxY, int diameter) {
		// Both bounds are offsets from the player's block Y and may be negative. nextInt needs min
		// no greater than max; e.g. -5 and 10 pick one of 16 offsets.
		yHeight[0] = minY;
		yHeight[1] = maxY;
		
		// Integer division: a diameter of 25 gives 12.
		this.halfDiameter = diameter/2;
	}

	
	public int getHalfDiameter() {
		return this.halfDiameter;
	}
	

	/**
	 * Get Block where spawn plane of Phantoms is located Comparative argument is
	 * the height at the location of a player.
	 * 
	 * @param pLoc Location of a player
	 * @return Block height of the spawn plane
	 */
	public int getBlockHeightForSpawnPlane(Location pLoc) {
		// Upper bound of nextInt is exclusive => + 1
		int addHeight = ThreadLocalRandom.current().nextInt(yHeight[0], yHeight[1] + 1); // yHeight[i] can be positive
																						 // and negative
		
		return pLoc.getBlockY() + addHeight;
	}

}
