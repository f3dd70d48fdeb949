/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.entity;

import java.util.EnumMap;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

/**
 * An entity with health and attributes.
 */
public class LivingEntity extends Entity {
	private final EnumMap<Attribute, AttributeInstance> attributes = new EnumMap<Attribute, AttributeInstance>(Attribute.class);
	private double health;

	public LivingEntity(Location location, double maxHealth) {
		super(location);
		addAttribute(Attribute.GENERIC_MAX_HEALTH, maxHealth);
		this.health = maxHealth;
	}

	/**
	 * Gives this kind of entity an attribute with its base value.
	 */
	protected void addAttribute(Attribute attribute, double baseValue) {
		attributes.put(attribute, new AttributeInstance(attribute, baseValue));
	}

	/**
	 * @return the attribute, or null if this kind of entity has none of it
	 */
	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * @throws IllegalArgumentException if health is below 0 or above the maximum health
	 */
	public void setHealth(double health) {
		if (health < 0 || health > getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()) {
			throw new IllegalArgumentException("Health must be between 0 and the maximum health");
		}
		this.health = health;
	}
}
