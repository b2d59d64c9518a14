package net.synevel.pokerelics.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.synevel.pokerelics.item.MultiquiverItem;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRelics;

/**
 * MULTIQUIVER: when a player wearing a stocked quiver fires an arrow, the
 * shot consumes one stored arrow and has a chance to spawn a clone. The clone
 * and the original then spiral around their shared flight axis until they
 * stop moving or the spiral times out.
 */
@EventBusSubscriber
public class MultiquiverShootHandler {
	private static final double SPIRAL_RADIUS = 0.25;
	private static final double SPIRAL_SPEED = 0.8;    // radians per tick
	private static final int MAX_SPIRAL_TICKS = 80;    // 4s

	@SubscribeEvent
	public static void onArrowSpawn(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide() || event.loadedFromDisk())
			return; // an arrow coming back with its chunk is no new shot
		if (!(event.getEntity() instanceof AbstractArrow arrow))
			return;
		if (arrow.getPersistentData().getBoolean("mq_clone"))
			return; // already spiralling
		if (!(arrow.getOwner() instanceof Player owner))
			return;

		PRVariables.PlayerVariables vars = owner.getData(PRVariables.PLAYER_VARIABLES);
		ItemStack quiver = vars.backSlot;
		if (quiver.getItem() != PRelics.MULTIQUIVER.get() || MultiquiverItem.stored(quiver).isEmpty())
			return;

		// Each shot consumes one stored arrow.
		MultiquiverItem.consumeOne(quiver);
		vars.markSyncDirty();

		// On a chance, spawn one clone; both arrows then spiral.
		if (arrow.level().random.nextFloat() < MultiquiverItem.cloneChance(quiver)) {
			AbstractArrow clone = spawnClone(arrow);
			if (clone != null) {
				applySpiral(arrow, Math.PI); // the original spirals opposite the clone
				Relic.grantRelicXp(quiver, 2, owner);
			}
		}
	}

	/**
	 * Spawn a clone that copies the original arrow's pickup item, velocity,
	 * damage and crit, and starts its own spiral.
	 */
	private static AbstractArrow spawnClone(AbstractArrow source) {
		if (!(source.level() instanceof ServerLevel level))
			return null;
		ItemStack pickupItem = source.getPickupItemStackOrigin();
		double x = source.getX();
		double y = source.getY();
		double z = source.getZ();
		AbstractArrow clone = source instanceof SpectralArrow
				? new SpectralArrow(level, x, y, z, pickupItem, null)
				: new Arrow(level, x, y, z, pickupItem, null);
		clone.setOwner(source.getOwner());
		clone.setDeltaMovement(source.getDeltaMovement());
		clone.setBaseDamage(source.getBaseDamage());
		clone.setCritArrow(source.isCritArrow());
		clone.pickup = AbstractArrow.Pickup.DISALLOWED; // clones can't be picked up
		// The flag must be set before addFreshEntity. The join event then skips the clone instead
		// of consuming another stored arrow or cloning it again.
		applySpiral(clone, 0);
		level.addFreshEntity(clone);
		return clone;
	}

	/** Disable gravity and store the arrow's spiral state: flight axis, speed, phase and age. */
	private static void applySpiral(AbstractArrow arrow, double phase) {
		// Without gravity, the motion set each tick stays on the stored axis instead of sagging.
		arrow.setNoGravity(true);
		Vec3 motion = arrow.getDeltaMovement();
		double speed = motion.length();
		// An almost motionless arrow has no usable direction, so +Z is used as the axis and there
		// is no division by zero.
		Vec3 axis = speed > 1.0E-4 ? motion.scale(1.0 / speed) : new Vec3(0, 0, 1);
		// Persistent data is saved with the entity, so an arrow reloaded mid-spiral keeps its
		// axis, phase and age.
		CompoundTag data = arrow.getPersistentData();
		data.putBoolean("mq_clone", true);
		data.putDouble("mq_ax", axis.x);
		data.putDouble("mq_ay", axis.y);
		data.putDouble("mq_az", axis.z);
		data.putDouble("mq_speed", speed);
		data.putDouble("mq_phase", phase);
		data.putInt("mq_age", 0);
	}

	/** Every tick: steer a spiralling arrow around its stored flight axis. */
	@SubscribeEvent
	public static void onArrowTick(EntityTickEvent.Pre event) {
		if (event.getEntity().level().isClientSide())
			return;
		if (!(event.getEntity() instanceof AbstractArrow arrow))
			return;
		CompoundTag data = arrow.getPersistentData();
		if (!data.getBoolean("mq_clone"))
			return;
		int age = data.getInt("mq_age");
		// The first ticks skip the stop check, since no last position is stored until the first
		// steered tick. 0.0025 is 0.05 blocks squared.
		if (age > 2) {
			double movedSq = arrow.distanceToSqr(data.getDouble("mq_lx"), data.getDouble("mq_ly"), data.getDouble("mq_lz"));
			if (movedSq < 0.0025 || age > MAX_SPIRAL_TICKS) {
				stopSpiral(arrow, data); // stopped moving, or spiralled long enough
				return;
			}
		}
		Vec3 axis = new Vec3(data.getDouble("mq_ax"), data.getDouble("mq_ay"), data.getDouble("mq_az"));
		double speed = data.getDouble("mq_speed");
		double phase = data.getDouble("mq_phase");
		// Basis perpendicular to the axis for the helix.
		Vec3 up = Math.abs(axis.y) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
		Vec3 perp1 = axis.cross(up).normalize();
		// Axis and perp1 are unit length and orthogonal, so perp2 completes an orthonormal basis.
		Vec3 perp2 = axis.cross(perp1).normalize();
		// The helix is a tangential velocity offset added to the motion along the axis.
		Vec3 tangential = perp1.scale(-Math.sin(phase)).add(perp2.scale(Math.cos(phase))).scale(0.2);
		// Speed along the axis stays at the launch speed, so the arrow does not slow while it
		// spirals.
		arrow.setDeltaMovement(axis.scale(speed).add(tangential));
		arrow.hasImpulse = true; // sync the new motion to clients
		data.putDouble("mq_phase", phase + SPIRAL_SPEED);
		data.putInt("mq_age", ++age);
		data.putDouble("mq_lx", arrow.getX());
		data.putDouble("mq_ly", arrow.getY());
		data.putDouble("mq_lz", arrow.getZ());
	}

	/** End the spiral and turn gravity back on. */
	private static void stopSpiral(AbstractArrow arrow, CompoundTag data) {
		// With the flag cleared, the tick handler ignores this arrow from now on.
		data.putBoolean("mq_clone", false);
		arrow.setNoGravity(false);
	}
}
