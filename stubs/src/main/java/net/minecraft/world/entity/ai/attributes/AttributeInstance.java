// Stand-in for Minecraft's AttributeInstance: one attribute's base value on an entity.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	private double baseValue;

	AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(double value) {
		baseValue = value;
	}

	/**
	 * Modifiers are ignored here, unlike Minecraft, where the value includes them.
	 */
	public double getValue() {
		return baseValue;
	}
}
