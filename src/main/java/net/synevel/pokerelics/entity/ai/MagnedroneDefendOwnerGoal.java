/*
 * Picks attack targets for owned drones and marks the drone angered when one is found. A following
 * drone guards its owner, trying in order the mob that last hurt the owner, the mob the owner last
 * hurt, and then the nearest hostile near the owner. A drone that is not following only scans
 * around its home. Every candidate passes the same validity filter, and the one found in canUse is
 * stored so that start can apply it.
 */
package net.synevel.pokerelics.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Own target selector for owned drones: protects the owner when following,
 * otherwise the home zone.
 */
public class MagnedroneDefendOwnerGoal extends TargetGoal {
    private final MagnedroneEntity drone;
    /**
     * Line of sight is ignored, so mobs behind walls still qualify as targets.
     */
    private final TargetingConditions conditions = TargetingConditions.forCombat()
            .ignoreLineOfSight();
    @Nullable
    private LivingEntity candidate;

    public MagnedroneDefendOwnerGoal(MagnedroneEntity drone) {
        super(drone, false);
        this.drone = drone;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (!this.drone.isOwned()) return false;
        this.candidate = this.drone.isFollowing() ? this.defendOwner() : this.guardArea();
        return this.candidate != null;
    }

    @Override
    public void start() {
        this.drone.setTarget(this.candidate);
        this.drone.setAngered(true);
        super.start();
    }

    @Nullable
    private LivingEntity defendOwner() {
        LivingEntity owner = this.drone.getOwner();
        if (owner == null) return null;
        if (this.valid(owner.getLastHurtByMob())) return owner.getLastHurtByMob();
        if (this.valid(owner.getLastHurtMob())) return owner.getLastHurtMob();
        return this.nearestHostile(owner.getX(), owner.getY(), owner.getZ(), MagnedroneEntity.DEFEND_RADIUS);
    }

    @Nullable
    private LivingEntity guardArea() {
        BlockPos home = this.drone.getHomePos();
        return this.nearestHostile(home.getX() + 0.5D, home.getY() + 0.5D,
                home.getZ() + 0.5D, MagnedroneEntity.DEFEND_RADIUS);
    }

    @Nullable
    private LivingEntity nearestHostile(double x, double y, double z, double radius) {
        // The search area is a cube with side 2 × radius, so its corners reach farther than
        // radius. Among the matches, the one with the smallest squared distance to the centre
        // wins, and an empty result gives null.
        AABB box = new AABB(x - radius, y - radius, z - radius,
                x + radius, y + radius, z + radius);
        return this.drone.level().getEntitiesOfClass(LivingEntity.class, box, entity ->
                entity instanceof Enemy && this.valid(entity))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(x, y, z)))
                .orElse(null);
    }

    /**
     * Rejects the drone itself, its owner, drones with the same owner, players in creative or
     * spectator mode, and anything that is neither an Enemy nor a Player. Because nearestHostile
     * already requires Enemy, players can only be chosen through the owner's last-hurt links.
     */
    private boolean valid(@Nullable LivingEntity target) {
        if (target == null || !target.isAlive() || target == this.drone) return false;
        if (this.drone.isOwnedBy(target)) return false;
        if (target instanceof MagnedroneEntity other && other.isOwnedBy(this.drone.getOwner())) return false;
        if (!(target instanceof Enemy) && !(target instanceof Player)) return false;
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        return this.conditions.test(this.drone, target);
    }
}
