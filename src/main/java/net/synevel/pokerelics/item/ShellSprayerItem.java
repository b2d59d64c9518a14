/*
 * Implements a worn relic that keeps a water tank (fill_level, 0 to 9) and a spray timer
 * (spray_countdown) on the item stack. Each wearer tick counts the timer down, sprays particles
 * and light knockback while the timer is in its opening window, refills the tank on interval
 * boundaries, and reports the tank on the actionbar through per-player sync variables. When the
 * wearer is hurt with a full tank, the tank empties, the timer restarts at 300, and nearby
 * entities are knocked away and then damaged or affected according to their kind or worn relic.
 * The same level-scaled formulas drive both the effects and the tooltip lines.
 */
package net.synevel.pokerelics.item;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRelics;

public class ShellSprayerItem extends Relic {

    public ShellSprayerItem() {
        super(new Item.Properties().durability(256).rarity(Rarity.UNCOMMON));
    }

    @Override
    public Item repairMaterial() {
        return Items.TURTLE_SCUTE;
    }

    @Override
    protected String collectionAdvancement() {
        return "pokerelics:shell_shocked";
    }

    @Override
    public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
        tooltip.add(Component.translatable("item.pokerelics.shell_sprayer.description"));
        tooltip.add(Component.translatable("item.pokerelics.shell_sprayer.flavor"));
    }

    @Override
    public float modelActiveValue(ItemStack stack) {
        // The tank level, 0 to 9, is used as the model value, so the item model can vary with how
        // full the tank is.
        return (float) getDouble(stack, "fill_level");
    }

    @Override
    public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
        tooltip.add(Component.translatable("item.pokerelics.shell_sprayer.buff.spray_damage", fmt("#.#", splashDamage(stack))));
        // Repeats the strength formula from onWearerHurt, so the two must change together; level 2
        // shows 4.0.
        tooltip.add(Component.translatable("item.pokerelics.shell_sprayer.buff.knockback", fmt("#.#", 3 + 0.5 * level(stack))));
        tooltip.add(Component.translatable("item.pokerelics.shell_sprayer.buff.refill", fmt("#.#", refillInterval(stack) / 20.0)));
    }

    /**
     * Level 0 deals 1.0 and level 4 deals 3.0.
     */
    private static float splashDamage(ItemStack stack) {
        return 1 + 0.5f * level(stack);
    }

    /**
     * Measured in ticks: level 0 gives 30 (shown as 1.5 s) and level 3 gives 18 (0.9 s).
     */
    private static double refillInterval(ItemStack stack) {
        return 30 - 4 * level(stack);
    }

    // Wearer tick: count down the spray, refill the tank and report its state.
    @Override
    public void onWornTick(LevelAccessor world, Player player, ItemStack worn, double x, double y, double z) {
        // The timer stops at 0 and never goes negative.
        if (getDouble(worn, "spray_countdown") > 0)
            setDouble(worn, "spray_countdown", getDouble(worn, "spray_countdown") - 1);
        // Spray during the first 60 ticks after activation (the countdown starts at 300).
        if (getDouble(worn, "spray_countdown") <= 300 && getDouble(worn, "spray_countdown") > 240)
            spray(world, player, x, y, z);
        // Refill happens on ticks where the timer is a multiple of the interval; with interval 30
        // and a timer counting down from 299, that is at 270, 240 and so on, and once the timer
        // rests at 0 the remainder is 0 on every tick.
        if (getDouble(worn, "fill_level") < 9 && getDouble(worn, "spray_countdown") % refillInterval(worn) == 0)
            setDouble(worn, "fill_level", getDouble(worn, "fill_level") + 1);

        PRVariables.PlayerVariables vars = player.getData(PRVariables.PLAYER_VARIABLES);
        // Cycles the texture timer in half steps up to 14 and then wraps to 0.5, for example 13.5
        // → 14 → 0.5.
        if (vars.texture_timer < 14)
            vars.texture_timer += 0.5;
        else
            vars.texture_timer = 0.5;
        vars.markSyncDirty();

        // sent_already makes the "Full!" message go out once per fill rather than on every tick.
        if (getDouble(worn, "fill_level") == 9 && !vars.sent_already) {
            vars.sent_already = true;
            vars.markSyncDirty();
            statusActionbar(player, "§o§lFull!§r");
        } else if (getDouble(worn, "fill_level") < 9) {
            // Clearing the flag once the tank drops below 9 lets the next fill announce again, and
            // sync is only marked when the flag actually changes.
            if (vars.sent_already) {
                vars.sent_already = false;
                vars.markSyncDirty();
            }
            // Shows the fill as a whole number, e.g. "3/9".
            statusActionbar(player, "§o§lRefilling...§r§3" + new DecimalFormat("#").format(getDouble(worn, "fill_level")) + "/9§r");
        }
    }

    // Wearer hurt with a full tank: knock back nearby entities and deal splash damage to each.
    @Override
    public void onWearerHurt(Entity wearer, ItemStack worn, LivingIncomingDamageEvent event) {
        // Only players trigger the burst, and only with a full tank, so a partial fill does
        // nothing.
        if (!(wearer instanceof Player)) return;
        if (getDouble(worn, "fill_level") < 9) return;

        LevelAccessor world = wearer.level();
        double x = wearer.getX(), y = wearer.getY(), z = wearer.getZ();

        // Setting the timer to 300 also opens the spray window that onWornTick checks.
        setDouble(worn, "fill_level", 0);
        setDouble(worn, "spray_countdown", 300);
        playSoundAt(world, x, y, z, "entity.player.splash.high_speed", 1f, 1f);
        grantRelicXp(worn, 4, wearer);

        double strength = 3 + 0.5 * level(worn);
        double centerX = x, centerY = y, centerZ = z;
        Vec3 center = new Vec3(x, y, z);
        // Gathers every entity in a 5-block cube centred on the wearer's feet, nearest first, so
        // knockback and damage are applied in distance order.
        for (Entity target : world
                .getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5),
                        e -> true)
                .stream()
                .sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center)))
                .toList()) {
            if (target == wearer) continue;
            // Skips any entity at exactly the wearer's position, which also keeps h non-zero for
            // the division below.
            if (!(target.getX() != centerX || target.getY() != centerY || target.getZ() != centerZ)) continue;
            double o = Math.abs(target.getY() - centerY);
            // o is the vertical gap, a the horizontal distance and h the straight-line distance
            // from the wearer.
            double a = Math.sqrt(Math.pow(target.getX() - centerX, 2) + Math.pow(target.getZ() - centerZ, 2));
            double h = Math.sqrt(o * o + a * a);
            double xAmount = 0, zAmount = 0;
            if (a != 0) {
                // Horizontal push per axis, traced for a target 1 block east (dx 1, dz 0, a 1):
                // tan(1) ≈ 1.557, which as degrees is ≈ 89.2, and divided by 90 gives ≈ 0.99, so x
                // speed ≈ 0.99 × strength and z speed is 0. The a != 0 guard leaves both at 0 for
                // a target straight above or below.
                xAmount = Math.toDegrees(Math.tan((target.getX() - centerX) / a)) / 90;
                zAmount = Math.toDegrees(Math.tan((target.getZ() - centerZ) / a)) / 90;
            }
            // Level ground gives no lift, while a target directly above gives sin(1) ≈ 0.84.
            double yAmount = Math.sin((target.getY() - centerY) / h);
            target.setDeltaMovement(new Vec3(xAmount * strength, yAmount * strength, zAmount * strength));

            DamageSource splash = new DamageSource(
                    world.holderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("pokerelics:splash_damage"))),
                    wearer);
            ItemStack targetWorn = wornRelic(target);
            // Blazes take the level damage plus the shared blaze_damage bonus.
            if (target instanceof Blaze) {
                target.hurt(splash, (float) (splashDamage(worn) + PRVariables.blaze_damage));
            } else if (targetWorn.getItem() == PRelics.VIGOR_CANDLE.get()) {
                target.hurt(splash, splashDamage(worn) * 2);
                if (getDouble(targetWorn, "activation_timer") > 0) {
                    setDouble(targetWorn, "activation_timer", 0);
                    if (target instanceof Player wp)
                        statusActionbar(wp, "§l§7Extinguished!§r");
                    damageWornRelic(target, 1);
                    setDouble(targetWorn, "extinguish_timer", 600);
                }
            } else if (targetWorn.getItem() == PRelics.BULB_OF_ABSORPTION.get()) {
                // Bulb of Absorption wearers take no damage; their heal counter is set to 400
                // instead.
                setDouble(targetWorn, "heal_counter", 400);
            } else {
                target.hurt(splash, splashDamage(worn));
            }
        }
    }

    /**
     * Runs on each tick of the spray window: a particle spray along the look direction, plus a
     * fixed 1.5-strength knockback around the player with no damage.
     */
    private static void spray(LevelAccessor world, Player player, double x, double y, double z) {
        double coneAngle = 5;
        double coneLength = 3;
        int particleCount = 5;
        
        // Get player's look direction
        Vec3 eyePos = player.getEyePosition();
        float yaw = player.getYRot();  // Horizontal rotation
        float pitch = player.getXRot(); // Vertical rotation
        
        double maxSpreadRad = Math.toRadians(coneAngle);
        
        // Only the last particle's position and velocity are used for spawning
        double sprayX = 0, sprayY = 0, sprayZ = 0;
        double particleDX = 0, particleDY = 0, particleDZ = 0;
        
        // Pick points in a cone pattern
        for (int i = 0; i < particleCount; i++) {
            // Random distance from the eyes
            double distance = 0.5 + Math.random() * (coneLength - 0.5);
            
            // Random angle within cone
            double spreadYaw = (Math.random() - 0.5) * maxSpreadRad * 2;
            double spreadPitch = (Math.random() - 0.5) * maxSpreadRad * 2;
            
            // Calculate spray direction
            float finalYaw = (float) Math.toRadians(yaw + Math.toDegrees(spreadYaw));
            // Adds the random ±5 degree spread to yaw and pitch in degrees, then converts the sum
            // to radians for the trig below.
            float finalPitch = (float) Math.toRadians(pitch + Math.toDegrees(spreadPitch));
            
            // Convert spherical to Cartesian coordinates
            double horizontalDist = Math.cos(finalPitch);
            // Follows Minecraft's look-vector convention: yaw 0 with pitch 0 gives (0, 0, 1), and
            // pitch -90 points straight up.
            double vx = -Math.sin(finalYaw) * horizontalDist;
            double vy = -Math.sin(finalPitch);
            double vz = Math.cos(finalYaw) * horizontalDist;
            
            Vec3 direction = new Vec3(vx, vy, vz).normalize();
            // Places the point 0.5 to 3 blocks out from the eyes along the spread direction.
            Vec3 particlePos = eyePos.add(direction.scale(distance));
            
            // Calculate particle velocity
            double velocityMult = 0.03;
            
            // Store the last particle position
            sprayX = particlePos.x;
            sprayY = particlePos.y;
            sprayZ = particlePos.z;
            particleDX = direction.x * velocityMult;
            particleDY = direction.y * velocityMult;
            particleDZ = direction.z * velocityMult;
        }
        
        // Send particles
        if (world instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.SPLASH, sprayX, sprayY, sprayZ, 5, 0.2, 0.2, 0.2, 1.0);
            // With a count of 0, sendParticles treats the three offsets as a direction, so the
            // single bubble drifts along the spray at 0.03 per tick.
            level.sendParticles(ParticleTypes.BUBBLE, sprayX, sprayY, sprayZ, 0, particleDX, particleDY, particleDZ, 1.0);
        }
        
        // Apply smaller knockback to nearby entities
        double strength = 1.5;
        // The knockback centre is the player's feet, not the spray point, so entities behind the
        // player are pushed too.
        double centerX = x, centerY = y, centerZ = z;
        Vec3 center = new Vec3(x, y, z);
        for (Entity target : world
                .getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5),
                        e -> true)
                .stream()
                .sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center)))
                .toList()) {
            if (target == player) continue;
            if (!(target.getX() != centerX || target.getY() != centerY || target.getZ() != centerZ)) continue;
            double o = Math.abs(target.getY() - centerY);
            double a = Math.sqrt(Math.pow(target.getX() - centerX, 2) + Math.pow(target.getZ() - centerZ, 2));
            double h = Math.sqrt(Math.pow(o, 2) + Math.pow(a, 2));
            double xAmount = 0, zAmount = 0;
            if (a != 0) {
                xAmount = Math.toDegrees(Math.tan((target.getX() - centerX) / a)) / 90;
                zAmount = Math.toDegrees(Math.tan((target.getZ() - centerZ) / a)) / 90;
            }
            double yAmount = Math.sin((target.getY() - centerY) / h);

            target.setDeltaMovement(new Vec3(xAmount * strength, yAmount * strength, zAmount * strength));
        }
    }
}
