/*
 * Registers the magnedrone entity type in a deferred register under the "pokerelics" namespace
 * and, through mod bus events, hands it its spawn placement rules and attribute set. The type is
 * only built when the register fires, so MAGNEDRONE.get() is valid in the later events but not
 * while this class loads.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.entity.MagnedroneEntity;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class PREntities {
  public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE,
    "pokerelics");

  /**
   * A misc-category entity with a 0.75-block cube hitbox, tracked by clients up to 64 blocks away,
   * synced every 3 ticks with its velocity included.
   */
  public static final DeferredHolder<EntityType<?>, EntityType<MagnedroneEntity>> MAGNEDRONE = register("magnedrone",
    EntityType.Builder.of(MagnedroneEntity::new, MobCategory.MISC)
      .setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).sized(0.75f, 0.75f));

  private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(
    String registryname, EntityType.Builder<T> entityTypeBuilder) {
    // The builder is captured and only built inside the supplier at registration time, using the
    // registry name as the type's id.
    return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
  }

  @SubscribeEvent
  public static void init(RegisterSpawnPlacementsEvent event) {
    MagnedroneEntity.init(event);
  }

  @SubscribeEvent
  public static void registerAttributes(EntityAttributeCreationEvent event) {
    // Every living entity type needs an attribute map registered here, or spawning it fails.
    event.put(MAGNEDRONE.get(), MagnedroneEntity.createAttributes().build());
  }
}
