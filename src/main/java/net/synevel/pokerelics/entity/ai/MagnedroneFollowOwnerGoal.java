/*
 * Makes the drone fly toward its owner while following mode is on, caching the owner in canUse and
 * clearing it in stop. Following starts once the owner is at least 6 blocks away and continues
 * until the drone is within 3 blocks. Each tick keeps the drone looking at the owner, and every 10
 * ticks it picks a new route to a point above the owner's eyes.
 */
package net.synevel.pokerelics.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/** Flies alongside the owner; teleports when the separation gets too large. */
public class MagnedroneFollowOwnerGoal extends Goal {
    /**
     * Start and stop thresholds differ, so the goal does not toggle at a single distance; all
     * distances are compared squared.
     */
    private static final double START_DISTANCE = 6.0D;
    private static final double STOP_DISTANCE = 3.0D;
    private static final double TELEPORT_DISTANCE = 24.0D;
    private static final double HOVER_ABOVE = 1.5D;
    private static final int REPATH_INTERVAL = 10;

    private final MagnedroneEntity drone;
    private final double speed;
    private LivingEntity owner;
    private int repathTimer;

    public MagnedroneFollowOwnerGoal(MagnedroneEntity drone, double speed) {
        this.drone = drone;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.drone.isFollowing()) return false;
        LivingEntity candidate = this.drone.getOwner();
        if (candidate == null || candidate.isSpectator() || !candidate.isAlive()) return false;
        if (this.drone.distanceToSqr(candidate) < START_DISTANCE * START_DISTANCE) return false;
        this.owner = candidate;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (!this.drone.isFollowing() || this.owner == null || !this.owner.isAlive()
                || this.owner.isSpectator()) return false;
        return this.drone.distanceToSqr(this.owner) > STOP_DISTANCE * STOP_DISTANCE;
    }

    @Override
    public void start() {
        // With the timer at zero, the first tick's pre-decrement reaches -1 and re-targets
        // immediately.
        this.repathTimer = 0;
    }

    @Override
    public void stop() {
        this.owner = null;
        this.drone.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (this.owner == null) return;
        this.drone.getLookControl().setLookAt(this.owner, 20.0F, 20.0F);
        if (--this.repathTimer > 0) return;
        this.repathTimer = REPATH_INTERVAL;

        double distanceSqr = this.drone.distanceToSqr(this.owner);
        Vec3 goal = new Vec3(this.owner.getX(), this.owner.getEyeY() + HOVER_ABOVE, this.owner.getZ());
        // Beyond 24 blocks (squared 576, e.g. 25 blocks gives 625), the drone is placed directly
        // at the target instead of pathing.
        if (distanceSqr > TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
            this.drone.getNavigation().stop();
            this.drone.moveTo(goal.x, goal.y, goal.z, this.drone.getYRot(), this.drone.getXRot());
            return;
        }
        // When navigation returns false, the drone steers straight at the target through its move
        // control.
        if (!this.drone.getNavigation().moveTo(goal.x, goal.y, goal.z, this.speed)) {
            this.drone.getMoveControl().setWantedPosition(goal.x, goal.y, goal.z, this.speed);
        }
    }
}
