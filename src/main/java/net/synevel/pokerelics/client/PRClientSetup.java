/*
 * Registers client-only hooks on the mod bus at three loading events. These are the relic model
 * property, the feather particle's sprite provider, and the starter-relic picker's screen.
 */
package net.synevel.pokerelics.client;

import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.client.gui.StarterRelicGUIScreen;
import net.synevel.pokerelics.client.particle.FeatherParticle;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRMenus;
import net.synevel.pokerelics.registry.PRParticleTypes;
import net.synevel.pokerelics.registry.PRelics;

/** Client-side wiring: relic model properties, particle providers and menu screens. */
@EventBusSubscriber(modid = "pokerelics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PRClientSetup {
    private PRClientSetup() {}

    /** Every relic's {@code pokerelics:active} item property reads {@link Relic#modelActiveValue}. */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread after parallel setup. Entries in
        // PRelics that are not a Relic get no property.
        event.enqueueWork(() -> PRelics.REGISTRY.getEntries().forEach(holder -> {
            if (holder.get() instanceof Relic relic) {
                // The level, entity and seed are ignored, so the model value depends only on the
                // stack.
                ItemProperties.register(relic, PokerelicsMod.id("active"),
                        (stack, level, entity, seed) -> relic.modelActiveValue(stack));
            }
        }));
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // FeatherParticle::provider receives the sprite set that NeoForge loads for the particle
        // type.
        event.registerSpriteSet(PRParticleTypes.FEATHER.get(), FeatherParticle::provider);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Ties the picker menu type to its screen, so opening that menu on the client builds a
        // StarterRelicGUIScreen.
        event.register(PRMenus.STARTER_RELIC_GUI.get(), StarterRelicGUIScreen::new);
    }
}
