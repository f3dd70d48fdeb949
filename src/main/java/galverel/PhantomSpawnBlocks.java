package galverel;

import exceptions.DebugMessage;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Contains data about Blocks to check before spawning Phantoms
 */
public class PhantomSpawnBlocks {
	private boolean noSolid; // Dont spawn, if there is a solid Block above the player
	private HashSet<World> enabledWorlds;
	private HashSet<Material> ignoredSolid; //  Ignore these solid Blocks
	private HashSet<Material> addedBlocks;	// These Blocks (and solid Blocks if noSolid is true) cancel spawning for this Phantom if located above the player
	
	public PhantomSpawnBlocks(boolean noSolid, HashSet<World> enabledWorlds, HashSet<Material> ignoredSolid, HashSet<Material> addedBlocks) {
		this.noSolid = noSolid;
		this.enabledWorlds = enabledWorlds;
		this.ignoredSolid = ignoredSolid;
		this.addedBlocks = addedBlocks;
	}
	
	/**
	 * Returns true if player is in one of the enabled worlds
	 * 	And is under blocks that should cancel phantom spawns for this player
	 * 
	 * @param p Player to check for
	 * @return boolean -> Should cancel phantom spawn for this player
	 */
	public boolean getShouldCancelOverAboveBlocks(Player p) {
		boolean shouldCancel = false;
		
		World world = p.getWorld();
		
		// Players in worlds outside enabledWorlds are never blocked here.
		if (!this.enabledWorlds.contains(world)) {
			return shouldCancel;
		}
		
		int x = p.getLocation().getBlockX();
		int z = p.getLocation().getBlockZ();
		
		// Scans the player's column from one block above the feet up to the highest block,
		// inclusive. A player above that block scans nothing and is not blocked.
		for (int y = p.getLocation().getBlockY() + 1; y <= p.getWorld().getHighestBlockYAt(p.getLocation()); y++) {
			Material blockType = world.getBlockAt(x,y,z).getType();
			// Ignored materials are exempt only from the solid check. addedBlocks cancel even when
			// noSolid is false or the block is not solid.
			if (this.noSolid && blockType.isSolid() && !ignoredSolid.contains(blockType)) {
				new DebugMessage("SpawnRunnable (PhantomSpawnBlocks): Solid-Block at Y = " + y);				
				shouldCancel = true;
				break;
			}
			if (this.addedBlocks.contains(blockType)) {
				new DebugMessage("SpawnRunnable (PhantomSpawnBlocks): Added-Block at Y = " + y); 
				shouldCancel = true;
				break;
			}
		}
				
		return shouldCancel;
	}
	
	
}
