// Stand-in for Minecraft's Attributes: the vanilla attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
	public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20);
	public static final Holder<Attribute> MOVEMENT_SPEED = create("movement_speed", 0.7);
	public static final Holder<Attribute> FLYING_SPEED = create("flying_speed", 0.4);
	public static final Holder<Attribute> ARMOR = create("armor", 0);
	public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage", 2);
	public static final Holder<Attribute> ATTACK_SPEED = create("attack_speed", 4);
	public static final Holder<Attribute> FOLLOW_RANGE = create("follow_range", 32);
	public static final Holder<Attribute> STEP_HEIGHT = create("step_height", 0.6);

	private Attributes() {
	}

	/**
	 * Direct holders with no registry entry; Minecraft registers every attribute in its attribute
	 * registry.
	 */
	private static Holder<Attribute> create(String name, double defaultValue) {
		return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue));
	}
}
