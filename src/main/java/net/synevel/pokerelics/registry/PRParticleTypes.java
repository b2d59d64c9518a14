/*
 * Declares the mod's four particle types, all simple particles that carry no options, through one
 * pokerelics deferred register.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PRParticleTypes {
  public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "pokerelics");

  public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ABSORB_LEAF = register("absorb_leaf");
  public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SINISTER_PARTICLE = register("sinister_particle");
  public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FEATHER = register("feather");
  public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TELEKINESIS_PARTICLE = register("telekinesis_particle");

  /**
   * Registers a name with a factory for a new SimpleParticleType. The false flag means the type
   * does not override the particle limiter, so the distance limit and the client's particle
   * setting can still skip spawning these particles.
   */
  private static DeferredHolder<ParticleType<?>, SimpleParticleType> register(String name) {
    return REGISTRY.register(name, () -> new SimpleParticleType(false));
  }
}
