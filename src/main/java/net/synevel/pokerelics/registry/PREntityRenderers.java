/*
 * Binds client-only renderers on the mod bus: one for the flying magnedrone entity and one each
 * for the display and dormant magnedrone block entities. Each factory is a constructor taking the
 * renderer context.
 */
package net.synevel.pokerelics.registry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.synevel.pokerelics.client.renderer.DisplayBlockRenderer;
import net.synevel.pokerelics.client.renderer.DormantMagnedroneRenderer;
import net.synevel.pokerelics.client.renderer.MagnedroneRenderer;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class PREntityRenderers {
  @SubscribeEvent
  public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
    event.registerEntityRenderer(PREntities.MAGNEDRONE.get(), MagnedroneRenderer::new);

    event.registerBlockEntityRenderer(PRBlockEntities.DISPLAY.get(), DisplayBlockRenderer::new);
    // The dormant magnedrone is a block entity with its own renderer, separate from the entity
    // one.
    event.registerBlockEntityRenderer(PRBlockEntities.MAGNEDRONE.get(), DormantMagnedroneRenderer::new);
  }
}
