/*
 * Declares the mod's three status effects in one pokerelics deferred register. Each holder gives
 * its effect instance only after the register has been added to the mod event bus and registration
 * has run.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.potion.TelekinesisMobEffect;
import net.synevel.pokerelics.potion.TerrorMobEffect;
import net.synevel.pokerelics.potion.WindGlideMobEffect;

public class PRMobEffects {
  public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "pokerelics");

  /**
   * Holders are typed as plain MobEffect, so callers must cast to reach anything specific to the
   * effect class.
   */
  public static final DeferredHolder<MobEffect, MobEffect> TERROR = REGISTRY.register("terror", TerrorMobEffect::new);
  public static final DeferredHolder<MobEffect, MobEffect> TELEKINESIS = REGISTRY.register("telekinesis", TelekinesisMobEffect::new);
  public static final DeferredHolder<MobEffect, MobEffect> WIND_GLIDE = REGISTRY.register("wind_glide", WindGlideMobEffect::new);
}
