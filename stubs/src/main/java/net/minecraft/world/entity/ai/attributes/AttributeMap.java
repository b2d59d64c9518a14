// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, seeded from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.core.Holder;

public class AttributeMap {
	private final AttributeSupplier supplier;
	private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

	public AttributeMap(AttributeSupplier supplier) {
		this.supplier = supplier;
	}

	public AttributeInstance getInstance(Holder<Attribute> attribute) {
		Attribute a = attribute.value();
		// In this stub an attribute the supplier lacks gets its default value, while Minecraft's
		// AttributeMap returns null.
		return instances.computeIfAbsent(a, k -> new AttributeInstance(supplier.values.getOrDefault(k, k.getDefaultValue())));
	}

	public double getValue(Holder<Attribute> attribute) {
		return getInstance(attribute).getValue();
	}
}
