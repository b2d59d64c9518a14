// Stand-in for NeoForge's DamageContainer: an incoming hit's source and (changeable) amount.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
	private final DamageSource source;
	private float newDamage;

	public DamageContainer(DamageSource source, float amount) {
		this.source = source;
		this.newDamage = amount;
	}

	public DamageSource getSource() {
		return source;
	}

	public float getNewDamage() {
		return newDamage;
	}

	public void setNewDamage(float damage) {
		newDamage = damage;
	}
}
