/*
 * Holds keys for two mod damage types and turns them into DamageSource objects credited to a given
 * entity.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.synevel.pokerelics.PokerelicsMod;

/**
 * Damage types are datapack entries, so sources are built from the holder in
 * the level's registry access.
 */
public final class PRDamageTypes {

	public static final ResourceKey<DamageType> SPLASH = ResourceKey
			.create(Registries.DAMAGE_TYPE, PokerelicsMod.id("splash_damage"));
	public static final ResourceKey<DamageType> MAGNEDRONE_LASER = ResourceKey
			.create(Registries.DAMAGE_TYPE, PokerelicsMod.id("magnedrone_laser"));

	private PRDamageTypes() {
	}

	/**
	 * Uses the laser key with source as the entity that deals the damage.
	 */
	public static DamageSource magnedroneLaser(Entity source) {
		return of(source, MAGNEDRONE_LASER);
	}

	/**
	 * Looks the key up in the entity's own level registry. It throws if the damage type registry
	 * or the entry is missing, for example when no datapack defines the key. The entity is both
	 * the direct and the causing source.
	 */
	public static DamageSource of(Entity source,
			ResourceKey<DamageType> key) {
		return new DamageSource(source.level().registryAccess()
				.registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), source);
	}
}
