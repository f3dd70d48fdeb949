/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;

/**
 * A phantom, with its size and target.
 */
public class Phantom extends LivingEntity {
	private int size;
	private LivingEntity target;

	public Phantom(Location location) {
		super(location, 20.0);
		addAttribute(Attribute.GENERIC_MOVEMENT_SPEED, 0.7);
		addAttribute(Attribute.GENERIC_FOLLOW_RANGE, 16.0);
		addAttribute(Attribute.GENERIC_ATTACK_DAMAGE, 6.0);
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
