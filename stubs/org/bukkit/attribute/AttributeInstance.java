/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * One attribute of one entity: a base value and its modifiers.
 */
public class AttributeInstance {
	private final Attribute attribute;
	private double baseValue;
	private final List<AttributeModifier> modifiers = new ArrayList<AttributeModifier>();

	public AttributeInstance(Attribute attribute, double baseValue) {
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public void addModifier(AttributeModifier modifier) {
		modifiers.add(modifier);
	}

	/**
	 * @return the base value plus the amount of every ADD_NUMBER modifier
	 */
	public double getValue() {
		double value = baseValue;
		for (AttributeModifier modifier : modifiers) {
			if (modifier.getOperation() == AttributeModifier.Operation.ADD_NUMBER) {
				value += modifier.getAmount();
			}
		}
		return value;
	}
}
