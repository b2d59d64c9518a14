/*
 * Implements a worn relic that, when its cooldown is at 0 and the wearer strikes a victim facing
 * away, applies Terror to the victim and restarts the cooldown. The cooldown is stored on the item
 * stack as activation_cooldown, the actionbar helper handles it each tick, and the model and
 * tooltips read the same level-scaled formulas.
 */
package net.synevel.pokerelics.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.synevel.pokerelics.event.TerrorBreakHandler;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;

public class SinisterGloveItem extends Relic {

    public SinisterGloveItem() {
        super(new Item.Properties().durability(256).fireResistant().rarity(Rarity.RARE));
    }

    @Override
    public Item repairMaterial() {
        return Items.PHANTOM_MEMBRANE;
    }

    @Override
    protected String collectionAdvancement() {
        return "pokerelics:spooky";
    }

    @Override
    public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
        tooltip.add(Component.translatable("item.pokerelics.sinister_glove.description",
                fmt("#.#", terrorDuration(stack) / 20.0)));
        tooltip.add(Component.translatable("item.pokerelics.sinister_glove.flavor"));
    }

    @Override
    public float modelActiveValue(ItemStack stack) {
        // Gives 1 while the cooldown is within 5 of its starting value, which lights the model
        // just after activation.
        return (getDouble(stack, "activation_cooldown") >= gloveCooldown(stack) - 5) ? 1f : 0f;
    }

    @Override
    public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
        tooltip.add(Component.translatable("item.pokerelics.sinister_glove.buff.terror_duration",
                fmt("#.#", terrorDuration(stack) / 20.0)));
        tooltip.add(Component.translatable("item.pokerelics.sinister_glove.buff.cooldown",
                fmt("#.#", gloveCooldown(stack) / 20.0)));
    }

    private static int terrorDuration(ItemStack stack) {
        // Measured in ticks: level 0 lasts 100 (5.0 s) and level 2 lasts 160 (8.0 s).
        return 100 + 30 * level(stack);
    }

    private static double gloveCooldown(ItemStack stack) {
        // Each level removes 15 ticks (0.75 s) from the shared maximum.
        return PRVariables.max_glove_cooldown - 15 * level(stack);
    }

    // Wearer tick: cooldown countdown shown on the actionbar.
    @Override
    public void onWornTick(LevelAccessor world, Player player, ItemStack worn, double x, double y, double z) {
        tickCooldownActionbar(worn, player, "activation_cooldown", "§5");
    }

    // Wearer attacks: a victim struck while facing away from the wearer is terrified.
    @Override
    public void onWearerAttacks(Entity wearer, ItemStack worn, LivingEntity victim, LivingIncomingDamageEvent event) {
        // Any remaining cooldown blocks the whole activation, including sound and particles.
        if (getDouble(worn, "activation_cooldown") != 0) return;

        // Require the victim's look direction dot (victim→wearer) <= -0.5, i.e. facing away from the wearer.
        Vec3 mobLook = victim.getLookAngle();
        Vec3 toPlayer = wearer.position().subtract(victim.position()).normalize();
        // The dot product of two unit vectors is the cosine of the angle between them, so -0.5 or
        // less means at least 120 degrees apart; a victim looking straight away scores -1 and
        // passes, while one looking sideways scores 0 and fails.
        if (mobLook.dot(toPlayer) > -0.5) return;

        LevelAccessor world = victim.level();
        double x = victim.getX(), y = victim.getY(), z = victim.getZ();

        // Cooldown, sound, particles, durability and XP have no side check here; only the effect
        // and the tick record below are server-only.
        setDouble(worn, "activation_cooldown", gloveCooldown(worn));
        playSoundAt(world, x, y, z, "entity.wither.spawn", 1f, 1f);

        // Apply Terror and record the tick it was applied.
        if (!victim.level().isClientSide()) {
            // Amplifier 1 makes the effect level II.
            victim.addEffect(new MobEffectInstance(
                    PRMobEffects.TERROR, terrorDuration(worn), 1));
            // Stores the current game time in the victim's persistent data under
            // TerrorBreakHandler's key.
            victim.getPersistentData().putLong(TerrorBreakHandler.APPLIED_TICK, victim.level().getGameTime());
        }

        spawnBurst(world, PRParticleTypes.SINISTER_PARTICLE.get(), x, y + 1.5, z, 10, 0.5, 0.1);
        damageWornRelic(wearer, 1);
        grantRelicXp(worn, 4, wearer);

        // Granted only when the victim is a Warden and the wearer is a server-side player.
        if (victim instanceof Warden && wearer instanceof ServerPlayer sp)
            grantAdvancement(sp, "pokerelics:scared_the_devil_himself");
    }
}
