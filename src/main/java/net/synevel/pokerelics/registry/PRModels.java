/*
 * Registers the magnedrone model's layer location together with its body-layer factory on the
 * client mod bus, so the mesh can be baked before renderers that look up this layer are created.
 */
package net.synevel.pokerelics.registry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.synevel.pokerelics.client.model.Magnedrone;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class PRModels {
  @SubscribeEvent
  public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
    event.registerLayerDefinition(Magnedrone.LAYER_LOCATION, Magnedrone::createBodyLayer);
  }
}
