package net.synevel.pokerelics.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;

/**
 * The first hit on a creature under Terror breaks it: Terror is removed, the
 * creature gets Speed II for 5s, the hit deals knockback x2.5, and a sound and
 * a sinister particle burst play.
 *
 * The break stores the game time; the knockback event of the same tick reads
 * and clears it. Terror applied in the current tick is not broken.
 */
@EventBusSubscriber
public class TerrorBreakHandler {

    /** Game time of the last break — the knockback event fires in the same tick. */
    public static final String BREAK_TICK = "terror_break_tick";
    /** Game time Terror was applied. */
    public static final String APPLIED_TICK = "terror_applied_tick";

    /** 250% knockback on the breaking hit. */
    public static final float KNOCKBACK_MULTIPLIER = 2.5F;
    /** 5s of Speed II (amplifier 1). */
    public static final int FLEE_DURATION = 100;

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        // Runs on the server only; the knockback reader depends on the tick stamped here.
        if (victim.level().isClientSide() || !victim.hasEffect(PRMobEffects.TERROR)) return;

        // Terror applied this very tick is not broken by damage in the same tick.
        if (victim.getPersistentData().getLong(APPLIED_TICK) == victim.level().getGameTime()) return;

        // Terror is removed first, so a second hit in the same tick fails the hasEffect check and
        // does not break again.
        victim.removeEffect(PRMobEffects.TERROR);
        // Amplifier 1 is Speed II; ambient is false and particles are visible.
        victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, FLEE_DURATION, 1, false, true));
        victim.getPersistentData().putLong(BREAK_TICK, victim.level().getGameTime());

        Relic.playSoundAt(victim.level(), victim.getX(), victim.getY(), victim.getZ(),
                "entity.wither.hurt", 0.7F, 1.4F);
        Relic.spawnBurst(victim.level(), PRParticleTypes.SINISTER_PARTICLE.get(),
                victim.getX(), victim.getY() + 1.0, victim.getZ(), 12, 0.4, 0.15);
    }

    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        LivingEntity victim = event.getEntity();
        // A missing key reads as 0, so only a break stamped this tick matches.
        if (victim.getPersistentData().getLong(BREAK_TICK) != victim.level().getGameTime()) return;

        // Removed so only the first knockback of the breaking tick is boosted, for example 0.4 to
        // 1.0.
        victim.getPersistentData().remove(BREAK_TICK);
        event.setStrength(event.getStrength() * KNOCKBACK_MULTIPLIER);
    }
}
