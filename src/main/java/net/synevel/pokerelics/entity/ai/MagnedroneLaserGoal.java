/*
 * Runs one laser cycle for an angered drone: it stops moving, faces the target, charges for 40
 * ticks, then fires a beam whose active ticks and end tick come from MagnedroneEntity constants.
 * timer counts ticks since start, and tick subtracts the charge time so beam phases are measured
 * from the end of charging. The beam only burns while the target is visible and within 20 blocks.
 * The cycle itself runs for up to 160 ticks, as long as the target stays alive, the drone stays
 * angered and the target stays within 24 blocks (576 = 24²). stop clears the attacking flag and
 * the laser target id.
 */
package net.synevel.pokerelics.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.registry.PRDamageTypes;

/**
 * Holds position, charges, then burns the target with the beam. The beam only
 * stays on while the target is in line of sight and within range.
 */
public class MagnedroneLaserGoal extends Goal {
    private static final double RANGE = 20.0D;
    private static final int DURATION = 160;
    private static final int CHARGE_TICKS = 40;
    private static final int DAMAGE_INTERVAL = 5;
    private static final float DAMAGE = 1.5F;

    private final MagnedroneEntity drone;
    private int timer;

    public MagnedroneLaserGoal(MagnedroneEntity drone) {
        this.drone = drone;
        // Claiming MOVE keeps the goal selector from running another MOVE goal, such as the chase,
        // alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.drone.isAngered() && this.isValidTarget(this.drone.getTarget());
    }

    @Override
    public boolean canContinueToUse() {
        if (this.timer >= DURATION) return false;
        LivingEntity target = this.drone.getTarget();
        return target != null && target.isAlive() && this.drone.isAngered()
                && this.drone.distanceToSqr(target) <= 576.0D;
    }

    @Override
    public void start() {
        this.timer = 0;
        this.drone.getNavigation().stop();
        this.drone.setAttacking(true);
        this.drone.level().playSound(null, this.drone.blockPosition(),
                SoundEvents.CONDUIT_ACTIVATE, SoundSource.HOSTILE, 0.8F, 1.6F);
    }

    @Override
    public void stop() {
        this.timer = 0;
        this.drone.setAttacking(false);
        this.drone.setLaserTargetId(-1);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.drone.getTarget();
        if (target == null) return;
        this.drone.getNavigation().stop();
        this.drone.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // Body and yaw are set to the head yaw so the whole model turns toward the target, not
        // just the head.
        this.drone.setYRot(this.drone.getYHeadRot());
        this.drone.yBodyRot = this.drone.getYHeadRot();

        // This value is negative while charging. At timer 10 it is -30; at timer 40 it reaches 0
        // and the firing sound plays once.
        int laserTick = this.timer - CHARGE_TICKS;
        if (laserTick == 0) {
            this.drone.level().playSound(null, this.drone.blockPosition(),
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 1.0F, 0.7F);
        }
        if (laserTick >= MagnedroneEntity.BEAM_START_TICK && laserTick <= MagnedroneEntity.BEAM_END_TICK) {
            this.burn(target, laserTick);
        } else if (laserTick == MagnedroneEntity.LASER_TICKS) {
            this.drone.setAttacking(false);
            this.drone.setLaserTargetId(-1);
        }
        this.timer++;
    }

    private void burn(LivingEntity target, int laserTick) {
        // Losing sight or range only switches the beam off for this tick by setting the id to -1.
        // The goal itself keeps running and can resume burning on later ticks.
        if (!this.drone.getSensing().hasLineOfSight(target)
                || this.drone.distanceToSqr(target) > RANGE * RANGE) {
            this.drone.setLaserTargetId(-1);
            return;
        }
        this.drone.setLaserTargetId(target.getId());
        // Damage lands only on laser ticks divisible by 5, such as 0, 5 and 10, so there is at
        // most one hit every five ticks.
        boolean damageTick = laserTick % DAMAGE_INTERVAL == 0;
        if (damageTick) {
            target.hurt(PRDamageTypes.magnedroneLaser(this.drone), DAMAGE);
        }
        if (this.drone.level() instanceof ServerLevel level) {
            Vec3 from = this.drone.beamOrigin();
            Vec3 to = MagnedroneEntity.beamTarget(target);
            // This is one eighth of the beam vector. With i from 1 to 7, seven sparks sit strictly
            // between origin and target, for example one every 2 blocks on a 16-block beam.
            Vec3 step = to.subtract(from).scale(0.125D);
            for (int i = 1; i < 8; i++) {
                Vec3 at = from.add(step.scale(i));
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z,
                        1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
            this.scorch(level, target, damageTick);
        }
    }

    private void scorch(ServerLevel level, LivingEntity target, boolean damageTick) {
        // Particles spread over 40% of the target's width and 35% of its height around its
        // mid-height, and large smoke is added only on damage ticks.
        double width = target.getBbWidth() * 0.4D;
        double height = target.getBbHeight() * 0.35D;
        double midY = target.getY() + target.getBbHeight() * 0.5D;
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, target.getX(), midY, target.getZ(),
                4, width, height, width, 0.05D);
        level.sendParticles(ParticleTypes.SMALL_FLAME, target.getX(), midY, target.getZ(),
                2, width, height, width, 0.01D);
        if (damageTick) {
            level.sendParticles(ParticleTypes.LARGE_SMOKE, target.getX(), midY, target.getZ(),
                    3, width, height, width, 0.02D);
        }
    }

    private boolean isValidTarget(LivingEntity target) {
        return target != null && target.isAlive()
                && this.drone.distanceToSqr(target) < RANGE * RANGE
                && this.drone.getSensing().hasLineOfSight(target);
    }
}
