/*
 * On the client mod bus, attaches a custom item renderer to the Magnedrone item when client
 * extensions are registered, building that renderer only when it is first requested.
 */
package net.synevel.pokerelics.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.synevel.pokerelics.client.renderer.DormantMagnedroneItemRenderer;
import net.synevel.pokerelics.registry.PRItems;

/**
 * Registers the Magnedrone's custom item renderer, created lazily on first use.
 */
@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class PRClientExtensions {

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // The extension applies only to the items in the array passed after it, here just the
        // Magnedrone, resolved from its registry holder when the event fires.
        event.registerItem(new IClientItemExtensions() {
            private DormantMagnedroneItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The first call constructs the renderer and later calls return that same
                // instance.
                if (renderer == null) renderer = new DormantMagnedroneItemRenderer();
                return renderer;
            }
        }, new Item[]{PRItems.MAGNEDRONE.get()});
    }
}
