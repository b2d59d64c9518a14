/*
 * Attaches player render layers on the client when entity renderers gather their layers: it
 * bootstraps relic renderers, empties the cached geometry, then gives each player renderer a relic
 * layer and a wings layer.
 */
package net.synevel.pokerelics.client.mdr;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.synevel.pokerelics.client.WingedWandWingsLayer;

/**
 * Subscribed only on the client distribution, so dedicated servers never load these renderer
 * references.
 */
@EventBusSubscriber(modid = "pokerelics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PRMDRClientEvents {

    private PRMDRClientEvents() {}

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        RelicRenderers.bootstrap();
        PRGeoModels.clear(); // drop cached geometry so it is re-read

        for (PlayerSkin.Model skin : event.getSkins()) {
            // Skins whose renderer is not a PlayerRenderer get no layers.
            if (event.getSkin(skin) instanceof PlayerRenderer playerRenderer) {
                playerRenderer.addLayer(new RelicRenderLayer(playerRenderer));
                // the Winged Wand's wings, independent of the relic layer
                playerRenderer.addLayer(new WingedWandWingsLayer(playerRenderer));
            }
        }
    }
}
