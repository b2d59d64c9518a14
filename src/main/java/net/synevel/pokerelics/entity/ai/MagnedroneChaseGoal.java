/*
 * Steers an angered drone toward its target, aiming at a point two blocks above the target's eyes,
 * until the drone is within 16 blocks and has line of sight. Both canUse and canContinueToUse run
 * the same checks, so the goal ends as soon as that close, visible state is reached. It also ends
 * when a drone that is not following drifts past the leash distance from home. Looking at the
 * target happens every tick, while path requests are spaced out by a cooldown.
 */
package net.synevel.pokerelics.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Aggressive chase, hovering above the target's eye line until it is close and
 * in line of sight. Gives up when a drone that is not following strays too far
 * from home.
 */
public class MagnedroneChaseGoal extends Goal {
    private static final double LASER_RANGE = 20.0D;
    private static final double HOVER_ABOVE = 2.0D;
    private static final int REPATH_INTERVAL = 10;

    private final MagnedroneEntity drone;
    private final double speed;
    private int repathCooldown;

    public MagnedroneChaseGoal(MagnedroneEntity drone, double speed) {
        this.drone = drone;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.drone.getTarget();
        if (!this.drone.isAngered() || target == null || !target.isAlive()) return false;
        if (!this.drone.isFollowing()
                && this.drone.blockPosition().distSqr(this.drone.getHomePos()) > MagnedroneEntity.LEASH * MagnedroneEntity.LEASH) return false;
        return this.needsToPursue(target);
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void start() {
        this.repathCooldown = 0;
    }

    @Override
    public void stop() {
        this.drone.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.drone.getTarget();
        if (target == null) return;
        this.drone.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // start zeroes the cooldown, so the first tick repaths at once. After that, values 10 down
        // to 1 return early and the eleventh tick repaths, so one path request is made per eleven
        // ticks.
        if (this.repathCooldown-- > 0) return;
        this.repathCooldown = REPATH_INTERVAL;

        double x = target.getX();
        double y = target.getEyeY() + HOVER_ABOVE;
        double z = target.getZ();
        // When no path can be built, the move control is aimed straight at the point instead.
        if (!this.drone.getNavigation().moveTo(x, y, z, this.speed)) {
            this.drone.getMoveControl().setWantedPosition(x, y, z, this.speed);
        }
    }

    private boolean needsToPursue(LivingEntity target) {
        // 256 is 16 squared. Pursuit continues while the target is farther than 16 blocks or
        // hidden from view.
        return this.drone.distanceToSqr(target) > 256.0D
                || !this.drone.getSensing().hasLineOfSight(target);
    }
}
