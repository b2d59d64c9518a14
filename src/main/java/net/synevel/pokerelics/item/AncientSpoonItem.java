/*
 * Implements a relic that, while the use button is held, pulls nearby entities toward the block
 * the holder is looking at, and can fling them when the button is released. use starts item use
 * and arms the stack. Each use tick then runs effectTick, and finishUsingItem or releaseUsing runs
 * deactivate. State is shared through the stack's tags: spoon_active gates the tick, the
 * held-entity ID list carries the grabbed entities from the last tick to the release, the used
 * flag decides whether a cooldown applies, and two counters pace wear and the no-target message.
 * Every tuning value grows with the relic level.
 */
package net.synevel.pokerelics.item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.synevel.pokerelics.potion.TelekinesisMobEffect;
import net.synevel.pokerelics.registry.PRMobEffects;

public class AncientSpoonItem extends Relic {

	/**
	 * HELD_KEY stores comma-separated entity IDs. EMPTY_KEY counts consecutive ticks with nothing
	 * grabbed. USED_KEY records whether anything was grabbed during the current use.
	 */
	public static final String HELD_KEY = "spoon_held";
	public static final String EMPTY_KEY = "spoon_empty";
	public static final String USED_KEY = "spoon_used";
	/**
	 * Number of empty ticks between repeats of the no-target message (60 ticks is 3 seconds).
	 */
	private static final int NO_TARGET_DELAY = 60;
	/**
	 * From this level, sneaking on release launches the held entities, and the launch lines appear
	 * in both tooltips.
	 */
	private static final int LAUNCH_LEVEL = 3;
	private static final double LAUNCH_POWER = 1.2D;

	public AncientSpoonItem() {
		super(new Item.Properties().durability(256).fireResistant().rarity(Rarity.RARE));
	}

	@Override
	public Item repairMaterial() {
		return Items.EXPERIENCE_BOTTLE;
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:bippity_boppity_boo";
	}

	@Override
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.description"));
		if (level(stack) >= LAUNCH_LEVEL)
			tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.description.launch"));
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.flavor"));
	}

	@Override
	public float modelActiveValue(ItemStack stack) {
		return getBoolean(stack, "spoon_active") ? 1.0f : 0;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// Use lasts at most 600 ticks (30 seconds). Reaching that limit calls finishUsingItem,
		// which ends the grab the same way as letting go.
		return 600;
	}

	@Override
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.buff.lift_radius", fmt("#.##", liftRadius(stack))));
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.buff.lift_power", fmt("##%", liftForce(stack))));
		tooltip.add(Component.translatable(maxLifted(stack) == 1 ? "item.pokerelics.ancient_spoon.buff.holds.one" : "item.pokerelics.ancient_spoon.buff.holds", maxLifted(stack)));
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.buff.wear", fmt("#.#", wearInterval(stack) / 20d)));
		tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.buff.cooldown", fmt("#.#", spoonCooldown(stack) / 20d)));
		if (level(stack) >= LAUNCH_LEVEL)
			tooltip.add(Component.translatable("item.pokerelics.ancient_spoon.buff.launch"));
	}

	/**
	 * Half-width of the cube searched around the target: 1.5 blocks at level 0 and 3.0 at level 5.
	 */
	private static double liftRadius(ItemStack stack) {
		return 1.5 + 0.3 * level(stack);
	}

	/**
	 * Multiplier on pull, lift and launch speed: 1.0 at level 0 and 1.4 at level 5.
	 */
	private static double liftForce(ItemStack stack) {
		return 1.0 + 0.08 * level(stack);
	}

	/**
	 * Ticks of holding something per point of durability lost: 20 (1 s) at level 0 and 80 (4 s) at
	 * level 5.
	 */
	private static double wearInterval(ItemStack stack) {
		return 20 + 12 * level(stack);
	}

	/**
	 * One entity through level 3, two at level 4, and three from level 5 on.
	 */
	private static int maxLifted(ItemStack stack) {
		int level = level(stack);
		return level >= 5 ? 3 : level >= 4 ? 2 : 1;
	}

	/**
	 * Cooldown ticks after a use that grabbed something: 400 (20 s) at level 0 and 150 (7.5 s) at
	 * level 5.
	 */
	private static int spoonCooldown(ItemStack stack) {
		return 400 - 50 * level(stack);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// Item use starts even when activate refuses. In that case spoon_active is not set, so the
		// use ticks do nothing.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		entity.startUsingItem(hand);
		activate(world, entity, ar.getObject());
		return ar;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		deactivate(world, entity, itemstack);
		return retval;
	}

	/**
	 * Both ways of ending a use, letting go and reaching the duration limit, go through
	 * deactivate.
	 */
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		deactivate(world, entity, itemstack);
	}

	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int time) {
		effectTick(world, entity, itemstack);
	}

	/**
	 * On success, the used flag and the empty counter are reset, so each use starts fresh.
	 */
	private void activate(Level world, Player entity, ItemStack itemstack) {
		if (tooBroken(entity, itemstack))
			return;
		if (canActivate(itemstack, entity)) {
			setBoolean(itemstack, "spoon_active", true);
			setBoolean(itemstack, USED_KEY, false);
			setDouble(itemstack, EMPTY_KEY, 0);
			playSoundAt(world, entity.getX(), entity.getY(), entity.getZ(), "block.beacon.activate", 1, 1);
		} else
			statusActionbar(entity, "This relic is attuned to another player!");
	}

	private void deactivate(Level world, LivingEntity entity, ItemStack itemstack) {
		playSoundAt(world, entity.getX(), entity.getY(), entity.getZ(), "block.beacon.deactivate", 0.05f, 1);
		List<Entity> held = heldEntities(world, itemstack);
		// A launch needs level 3 or higher, sneaking at the moment of release, and at least one
		// held entity still present.
		if (level(itemstack) >= LAUNCH_LEVEL && entity.isShiftKeyDown() && !held.isEmpty()) {
			// Every held entity gets the same velocity: the unit look vector times 1.2 ×
			// liftForce. For example, at level 2 that is 1.2 × 1.16 = 1.392 blocks per tick.
			Vec3 launch = entity.getViewVector(1).normalize().scale(LAUNCH_POWER * liftForce(itemstack));
			for (Entity e : held) {
				e.setDeltaMovement(launch);
				e.hasImpulse = true;
				if (e instanceof LivingEntity living)
					living.hurtMarked = true;
			}
			playSoundAt(world, entity.getX(), entity.getY(), entity.getZ(), "item.firecharge.use", 1, 1.2f);
		}
		// effectTick gives non-living entities a glow, while living ones carry a timed Telekinesis
		// effect instead. Only the glow therefore needs clearing here.
		for (Entity e : held)
			if (!(e instanceof LivingEntity))
				TelekinesisMobEffect.stopGlow(e);
		setString(itemstack, HELD_KEY, "");
		setBoolean(itemstack, "spoon_active", false);
		setDouble(itemstack, EMPTY_KEY, 0);
		// The cooldown applies only if some tick of this use held an entity. A use that grabbed
		// nothing costs no cooldown.
		if (getBoolean(itemstack, USED_KEY) && entity instanceof Player player)
			player.getCooldowns().addCooldown(itemstack.getItem(), spoonCooldown(itemstack));
		setBoolean(itemstack, USED_KEY, false);
	}

	/**
	 * Turns the stored ID list back into entities and silently drops IDs whose entity is gone or
	 * removed. An absent or empty tag yields an empty list.
	 */
	private static List<Entity> heldEntities(Level world, ItemStack stack) {
		List<Entity> out = new ArrayList<>();
		String raw = getString(stack, HELD_KEY);
		if (raw == null || raw.isEmpty())
			return out;
		for (String part : raw.split(",")) {
			if (part.isEmpty())
				continue;
			Entity e = world.getEntity(Integer.parseInt(part));
			if (e != null && !e.isRemoved())
				out.add(e);
		}
		return out;
	}

	/* Pulls the nearest entities around the aimed block toward it, up to the level's cap.
	 * Living targets get the Telekinesis effect, other entities glow while held. */
	private void effectTick(Level world, LivingEntity entity, ItemStack itemstack) {
		if (!getBoolean(itemstack, "spoon_active"))
			return;
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		playSoundAt(world, x, y, z, "block.beacon.ambient", 0.05f, 1);
		// Wearing out mid-use clears spoon_active, which stops the remaining ticks of this use
		// without running deactivate.
		if (tooBroken(entity, itemstack)) {
			setBoolean(itemstack, "spoon_active", false);
			return;
		}
		// Casts a 2-block ray from the eyes along the look direction. The ray stops at block
		// outlines and ignores fluids.
		BlockHitResult raytrace = entity.level()
				.clip(new ClipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2d)),
						ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
		BlockPos pos = raytrace.getBlockPos();
		double tx = pos.getX();
		double ty = pos.getY();
		double tz = pos.getZ();
		// The target is the block position's integer corner, not its centre, so pulled entities
		// drift toward that corner.
		Vec3 target = new Vec3(tx, ty, tz);

		double force = liftForce(itemstack);
		List<Entity> wasHeld = heldEntities(world, itemstack);
		List<Entity> nowHeld = new ArrayList<>();
		int slots = maxLifted(itemstack);
		// Searches a zero-size box at the target, grown by liftRadius on every side. Candidates
		// are sorted nearest first, so the closest ones fill the slots.
		for (Entity e : world.getEntitiesOfClass(Entity.class, new AABB(target, target).inflate(liftRadius(itemstack)), e -> true).stream()
				.sorted(Comparator.comparingDouble(ent -> ent.distanceToSqr(target))).toList()) {
			// The user is skipped before the slot check, so the user never takes up a slot.
			if (e == entity)
				continue;
			if (nowHeld.size() >= slots)
				break;
			double dx = tx - e.getX();
			double dy = ty - e.getY();
			double dz = tz - e.getZ();
			double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
			double vx;
			double vy;
			double vz;
			// Each tick adds a pull of 0.15 × force toward the target plus a fixed lift of 0.12 ×
			// force. Within 0.1 blocks only the lift applies, which avoids dividing by a near-zero
			// length. For example, at force 1.0 with the target 2 blocks straight up, vy = 0.15 +
			// 0.12 = 0.27.
			if (length > 0.1) {
				vx = (dx / length) * 0.15 * force;
				vy = (dy / length) * 0.15 * force + 0.12 * force;
				vz = (dz / length) * 0.15 * force;
			} else {
				vx = 0;
				vy = 0.12 * force;
				vz = 0;
			}
			// Keeping 80% of the old velocity each tick makes repeated pulls level off instead of
			// adding up.
			double nx = e.getDeltaMovement().x() * 0.8 + vx;
			double ny = e.getDeltaMovement().y() * 0.8 + vy;
			double nz = e.getDeltaMovement().z() * 0.8 + vz;
			double speed = Math.sqrt(nx * nx + ny * ny + nz * nz);
			// Speed is capped at 0.7 blocks per tick with the direction kept; for example, a
			// vector of length 1.4 is halved.
			if (speed > 0.7) {
				nx = nx / speed * 0.7;
				ny = ny / speed * 0.7;
				nz = nz / speed * 0.7;
			}
			e.setDeltaMovement(new Vec3(nx, ny, nz));
			if (!world.isClientSide()) {
				if (e instanceof LivingEntity living) {
					// A 20-tick Telekinesis effect at amplifier 1 is added when missing and
					// re-added when at most 1 tick remains. It therefore lasts while the entity is
					// held and runs out within 20 ticks of release.
					if (!living.hasEffect(PRMobEffects.TELEKINESIS))
						living.addEffect(new MobEffectInstance(PRMobEffects.TELEKINESIS, 20, 1, false, false));
					int remaining = living.hasEffect(PRMobEffects.TELEKINESIS) ? living.getEffect(PRMobEffects.TELEKINESIS).getDuration() : 0;
					if (remaining <= 1) // refresh the effect before it runs out
						living.addEffect(new MobEffectInstance(PRMobEffects.TELEKINESIS, 20, 1, true, false));
				} else {
					TelekinesisMobEffect.startGlow(e);
				}
			}
			nowHeld.add(e);
		}
		if (!world.isClientSide()) {
			// Non-living entities that dropped out of range or out of the slots lose their glow
			// now. Living ones keep the effect until it expires.
			for (Entity e : wasHeld)
				if (!nowHeld.contains(e) && !(e instanceof LivingEntity))
					TelekinesisMobEffect.stopGlow(e);
			// The list is rewritten on every server tick, so deactivate sees exactly the entities
			// grabbed on the last tick.
			StringBuilder sb = new StringBuilder();
			for (Entity e : nowHeld) {
				if (sb.length() > 0)
					sb.append(',');
				sb.append(e.getId());
			}
			setString(itemstack, HELD_KEY, sb.toString());
		}
		// Holding anything marks the use as used, for the cooldown, and resets the no-target
		// counter.
		if (!nowHeld.isEmpty()) {
			setBoolean(itemstack, USED_KEY, true);
			setDouble(itemstack, EMPTY_KEY, 0);
			setDouble(itemstack, "spoon_time", getDouble(itemstack, "spoon_time") + 1);
			// After every wearInterval ticks of holding, the counter restarts, grantContinuousXp
			// is called, and the stack loses 1 durability, the damage applying only on a
			// ServerLevel.
			if (getDouble(itemstack, "spoon_time") >= wearInterval(itemstack)) {
				setDouble(itemstack, "spoon_time", 0);
				grantContinuousXp(itemstack, 1, entity, 1000);
				if (world instanceof ServerLevel serverLevel)
					itemstack.hurtAndBreak(1, serverLevel, null, onBroken -> {
					});
			}
			playSoundAt(world, x, y, z, "block.beacon.ambient", 0.25f, 1);
		} else {
			// Counts consecutive empty ticks. At 60 the message shows and counting restarts, so it
			// repeats every 3 seconds while nothing is in reach.
			double empties = getDouble(itemstack, EMPTY_KEY) + 1;
			if (empties >= NO_TARGET_DELAY) {
				empties = 0;
				if (entity instanceof Player player)
					statusActionbar(player, Component.translatable("message.pokerelics.ancient_spoon.no_target"));
			}
			setDouble(itemstack, EMPTY_KEY, empties);
		}
	}

}
