/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * An entity in a world.
 */
public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private Location location;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Moves the entity, from one world into another if need be.
	 */
	public boolean teleport(Location location) {
		boolean inWorld = getWorld().getEntities().remove(this);
		this.location = location.clone();
		if (inWorld) {
			getWorld().getEntities().add(this);
		}
		return true;
	}

	/**
	 * Removes the entity from its world.
	 */
	public void remove() {
		getWorld().getEntities().remove(this);
	}

	/**
	 * @return the other entities of this world inside the box of these half-extents around this one
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity other : getWorld().getEntities()) {
			Location at = other.location;
			// Compares locations only, where Bukkit measures from the entities' bounding boxes.
			if (other != this && Math.abs(at.getX() - location.getX()) <= x
					&& Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}
}
