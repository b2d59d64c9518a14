// Stand-in for Minecraft's DefaultAttributes: attribute suppliers per entity type (filled by EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.*;

public final class DefaultAttributes {
	public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	private DefaultAttributes() {
	}

	public static AttributeSupplier getSupplier(EntityType<?> type) {
		AttributeSupplier s = SUPPLIERS.get(type);
		if (s != null)
			return s;
		// Unknown types fall back to generic mob attributes here; Minecraft has no such fallback.
		return type == EntityType.PLAYER ? LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).build()
				: Mob.createMobAttributes().build();
	}
}
