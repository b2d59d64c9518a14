/*
 * Moves an idle drone that is not following between random points around its home, or sends it
 * back to the home block centre when it is more than 8 blocks away. canUse chooses a destination
 * and stores it in the wanted fields, and start paths there. The goal then runs until navigation
 * finishes, or until the drone starts following or gets a target while angered. Each stop sets a
 * pause that canUse counts down before choosing again.
 */
package net.synevel.pokerelics.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Idle behaviour when not following: hover around the home point, returning to
 * it when more than {@value LEASH} blocks away, and pause between destinations.
 */
public class PatrolHomeGoal extends Goal {
    private static final int LEASH = 8;
    private final MagnedroneEntity drone;
    private final double speed;
    private double wantedX, wantedY, wantedZ;
    private int idleTicks;

    public PatrolHomeGoal(MagnedroneEntity drone, double speed) {
        this.drone = drone;
        this.speed = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.drone.isFollowing()) return false;
        if (this.drone.isAngered() && this.drone.getTarget() != null) return false;
        // The pause shrinks by one per canUse call, which is not the same as once per game tick.
        if (this.idleTicks > 0) { this.idleTicks--; return false; }
        return this.pickTarget();
    }

    @Override
    public boolean canContinueToUse() {
        if (this.drone.isFollowing()) return false;
        if (this.drone.isAngered() && this.drone.getTarget() != null) return false;
        // If moveTo found no path in start, navigation is already done, so the goal ends at once
        // and a pause begins.
        return !this.drone.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.drone.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speed);
    }

    @Override
    public void stop() {
        RandomSource random = this.drone.getRandom();
        // nextInt(61) gives 0 to 60, so the pause lasts 40 to 100 calls.
        this.idleTicks = 40 + random.nextInt(61);
    }

    private boolean pickTarget() {
        BlockPos home = this.drone.getHomePos();
        RandomSource random = this.drone.getRandom();
        final int radius = MagnedroneEntity.PATROL_RADIUS;
        if (this.drone.blockPosition().distSqr(home) > LEASH * LEASH) {
            this.wantedX = home.getX() + 0.5D;
            this.wantedY = home.getY() + 0.5D;
            this.wantedZ = home.getZ() + 0.5D;
            return true;
        }
        for (int attempt = 0; attempt < 8; attempt++) {
            // Offsets run from -radius to +radius horizontally and from -2 to +2 vertically, all
            // measured from the home block centre.
            double x = home.getX() + 0.5D + random.nextInt(radius * 2 + 1) - radius;
            double y = home.getY() + 0.5D + random.nextInt(5) - 2;
            double z = home.getZ() + 0.5D + random.nextInt(radius * 2 + 1) - radius;
            if (!this.hasClearance(x, y, z)) continue;
            // The drone's current box is shifted to the candidate point to check that the drone
            // would fit there without colliding.
            if (this.drone.level().noCollision(this.drone,
                    this.drone.getBoundingBox().move(x - this.drone.getX(),
                            y - this.drone.getY(), z - this.drone.getZ()))) {
                this.wantedX = x;
                this.wantedY = y;
                this.wantedZ = z;
                return true;
            }
        }
        // After eight failed picks the goal does not start. Since no pause was set, the next
        // canUse call tries again.
        return false;
    }

    /** True when the two blocks below the position are air. */
    private boolean hasClearance(double x, double y, double z) {
        // Checks the block below the one containing the point and the block under that, so every
        // destination has two blocks of air beneath it.
        BlockPos below = BlockPos.containing(x, y, z).below();
        for (int i = 0; i < 2; i++) {
            if (!this.drone.level().getBlockState(below.below(i)).isAir()) return false;
        }
        return true;
    }
}
