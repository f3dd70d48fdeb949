/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.attribute;

/**
 * A named change of an attribute's value.
 */
public class AttributeModifier {
	/**
	 * How the amount changes the value.
	 */
	public enum Operation {
		/**
		 * Bukkit also has ADD_SCALAR and MULTIPLY_SCALAR_1.
		 */
		ADD_NUMBER
	}

	private final String name;
	private final double amount;
	private final Operation operation;

	public AttributeModifier(String name, double amount, Operation operation) {
		this.name = name;
		this.amount = amount;
		this.operation = operation;
	}

	public double getAmount() {
		return amount;
	}

	public Operation getOperation() {
		return operation;
	}
}
