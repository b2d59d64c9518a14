package net.synevel.pokerelics.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.synevel.pokerelics.potion.TelekinesisMobEffect;
import net.synevel.pokerelics.registry.PRMobEffects;

/**
 * Stops the Telekinesis glow on an entity when the effect expires or is
 * removed, so the glow does not outlast the effect.
 */
@EventBusSubscriber
public class TelekinesisGlowHandler {

    @SubscribeEvent
    public static void onExpired(MobEffectEvent.Expired event) {
        if (isTelekinesis(event.getEffectInstance())) {
            TelekinesisMobEffect.stopGlow(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onRemoved(MobEffectEvent.Remove event) {
        if (isTelekinesis(event.getEffectInstance())) {
            TelekinesisMobEffect.stopGlow(event.getEntity());
        }
    }

    private static boolean isTelekinesis(MobEffectInstance instance) {
        return instance != null && instance.getEffect().value() == PRMobEffects.TELEKINESIS.value();
    }
}
