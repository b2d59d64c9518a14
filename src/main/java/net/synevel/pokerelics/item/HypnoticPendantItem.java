package net.synevel.pokerelics.item;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.synevel.pokerelics.network.PlayPlayerAnimationMessage;

/**
 * The Hypnotic Pendant — a bell-like relic that pacifies nearby mobs angry at
 * the user and soothes nearby villagers that dislike the user.
 *
 * <p><b>Use / right-click:</b> starts a channel of up to 100 ticks
 * ({@link #getUseDuration}), playing the hand's animation
 * ({@code pendant_left} / {@code pendant_right} via {@link #playAnimation})
 * and a growing bell sound. The effect fires only when the use
 * <b>finishes</b>; letting go early ({@link #releaseUsing}) just resets the
 * channel.</p>
 *
 * <p>When the effect fires:</p>
 * <ul>
 *   <li>Clears the target of nearby {@link Mob}s hostile to the user
 *       (target == user, or a {@link NeutralMob} angry at the user) and
 *       stops neutral mobs being angry.</li>
 *   <li>Grants {@code a_fresh_start} for any pacified
 *       {@link net.minecraft.world.entity.animal.IronGolem}.</li>
 *   <li>Removes the {@link GossipType#MAJOR_NEGATIVE} /
 *       {@link GossipType#MINOR_NEGATIVE} entries about the user on nearby
 *       villagers with negative reputation and adds minor positive gossip.</li>
 *   <li>If anything was affected: plays a bell-resonate sound, consumes 1
 *       durability, starts the cooldown and grants relic XP.</li>
 * </ul>
 */
public class HypnoticPendantItem extends Relic {

	public HypnoticPendantItem() {
		super(new Properties().durability(32).rarity(Rarity.COMMON));
	}

	@Override
	public Item repairMaterial() {
		return Items.IRON_NUGGET;
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:youre_getting_sleepy";
	}

	@Override
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.hypnotic_pendant.description"));
		tooltip.add(Component.translatable("item.pokerelics.hypnotic_pendant.flavor"));
	}

	@Override
	public float modelActiveValue(ItemStack stack) {
		// Flag set while the pendant is being channelled.
		return getBoolean(stack, "pendant_active") ? 1f : 0f;
	}

	@Override
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.hypnotic_pendant.buff.pacify_radius",
				fmt("#.#", pacifyRadius(stack))));
		tooltip.add(Component.translatable("item.pokerelics.hypnotic_pendant.buff.forgive_radius",
				fmt("#.#", sootheRadius(stack))));
		tooltip.add(Component.translatable("item.pokerelics.hypnotic_pendant.buff.cooldown",
				fmt("#.#", pendantCooldown(stack) / 20.0)));
	}

	// --- Level scaling ---------------------------------------------------

	/** Radius (blocks) within which nearby angry mobs are pacified (cancelled). */
	private static double pacifyRadius(ItemStack stack) {
		// The box is a cube of half-width radius, so mobs in its corners lie a bit farther than
		// the radius. Level 3 gives 8 blocks.
		return 5 + level(stack);
	}

	/** Radius (blocks) within which nearby aggro villagers are soothed. */
	private static double sootheRadius(ItemStack stack) {
		// Level 3 gives 16 blocks.
		return 10 + 2 * level(stack);
	}

	/** Per-player cooldown between uses, in ticks. Higher level = shorter cooldown. */
	private static int pendantCooldown(ItemStack stack) {
		// Cooldown shrinks by 75 ticks per level: level 0 gives 600 ticks (30 s), level 4 gives
		// 300 ticks (15 s).
		return 600 - 75 * level(stack);
	}

	// --- 100-tick bell-chime channel --------------------------------------

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		return 100; // 5-second bell-chime channel
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// Holding use drives onUseTick each tick and finishUsingItem after 100 ticks; letting go
		// early goes to releaseUsing instead.
		entity.startUsingItem(hand);
		activate(entity, ar.getObject());
		return ar;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		release(world, entity, itemstack);
		return retval;
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
		// Player let go — reset the channel without firing the effect.
		stopUsing(entity, itemstack);
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int time) {
		// Advances the channel: tick counter, animation and sound.
		channelTick(entity, itemstack);
	}

	private void activate(Player entity, ItemStack itemstack) {
		if (tooBroken(entity, itemstack)) return;
		if (canActivate(itemstack, entity)) {
			setBoolean(itemstack, "pendant_active", true);
		} else {
			statusActionbar(entity, "This relic is attuned to another player!");
		}
	}

	private void release(Level world, LivingEntity entity, ItemStack itemstack) {
		// The flag is cleared before anything else, so a second finish in the same use does
		// nothing. A use blocked by tooBroken or canActivate never set the flag, so it never
		// fires.
		if (!getBoolean(itemstack, "pendant_active")) return; // guard double-fire
		setBoolean(itemstack, "pendant_active", false);
		setDouble(itemstack, "active_ticks", 0);
		resetAnimation(entity);

		double x = entity.getX(), y = entity.getY(), z = entity.getZ();
		boolean applied = false;

		Vec3 center = new Vec3(x, y, z);

		// --- Pacify nearby mobs angry at the user, nearest first.
		for (Mob mob : world.getEntitiesOfClass(Mob.class,
				new AABB(center, center).inflate(pacifyRadius(itemstack)),
				e -> true).stream()
				.sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center)))
				.toList()) {

			// A mob is angry at the user if it targets the user, or, for a
			// NeutralMob, if its persistent anger target is the user.
			NeutralMob neutral = (mob instanceof NeutralMob nm) ? nm : null;
			// equals is called on the user's UUID, so a neutral mob with no persistent anger
			// target simply counts as not angry.
			boolean angryAtUser = (mob.getTarget() == entity)
					|| (neutral != null && entity.getUUID().equals(neutral.getPersistentAngerTarget()));
			if (!angryAtUser) continue;

			mob.setTarget(null);
			// Neutral mobs also drop their stored anger; clearing the target alone would leave
			// that anger in place.
			if (neutral != null) neutral.stopBeingAngry();

			// Pacifying an Iron Golem that was angry at the user.
			if ((mob instanceof IronGolem) && entity instanceof ServerPlayer sp)
				grantAdvancement(sp, "pokerelics:a_fresh_start");
			applied = true;
		}

		// --- Soothe nearby aggro villagers.
		if (sootheVillagers(world, entity, center, sootheRadius(itemstack)))
			applied = true;

		if (applied) {
			// Durability is taken only on the server, and only when at least one mob or villager
			// was affected.
			if (world instanceof ServerLevel sl)
				itemstack.hurtAndBreak(1, sl, null, (ignored) -> {});
			if (entity instanceof Player p)
				p.getCooldowns().addCooldown(itemstack.getItem(), pendantCooldown(itemstack));
			playSoundAt(world, x, y, z, "block.bell.resonate", 1.5f, 0.6f);
			grantRelicXp(itemstack, 5.0, entity);
		}

	}

	/**
	 * Clears MAJOR/MINOR-negative gossip entries about the wielder on villagers
	 * near {@code center} whose reputation of the wielder is negative, adding
	 * minor positive gossip. Returns true if anything was soothed.
	 */
	private static boolean sootheVillagers(Level world, LivingEntity entity, Vec3 center, double radius) {
		// Gossip is changed only on the server and only for players, so on the client this always
		// reports nothing soothed.
		if (world.isClientSide() || !(entity instanceof Player player))
			return false;
		boolean any = false;
		for (Villager v : world.getEntitiesOfClass(Villager.class,
				new AABB(center, center).inflate(radius),
				e -> true)) {
			// Only villagers who currently dislike the user are touched. Both negative gossip
			// types are removed, then minor positive gossip is added at its maximum value.
			if (v.getPlayerReputation(player) < 0) {
				// Clear the negative gossip about the player.
				v.getGossips().remove(player.getUUID(), GossipType.MINOR_NEGATIVE);
				v.getGossips().remove(player.getUUID(), GossipType.MAJOR_NEGATIVE);
				// Replace with minor positive gossip.
				v.getGossips().add(player.getUUID(), GossipType.MINOR_POSITIVE, GossipType.MINOR_POSITIVE.max);
				spawnBurst(world, ParticleTypes.HAPPY_VILLAGER,
						v.getX(), v.getY() + 1.5, v.getZ(), 8, 0.4, 0.05);
				any = true;
			}
		}
		return any;
	}

	// --- Channel animation + sound ticking ---------------------------------

	private void stopUsing(LivingEntity entity, ItemStack itemstack) {
		setBoolean(itemstack, "pendant_active", false);
		setDouble(itemstack, "active_ticks", 0);
		resetAnimation(entity);
	}

	private void channelTick(LivingEntity entity, ItemStack itemstack) {
		if (!getBoolean(itemstack, "pendant_active")) return;
		double ticks = getDouble(itemstack, "active_ticks") + 1;
		setDouble(itemstack, "active_ticks", ticks);
		// The animation starts only on the first channel tick and only for players. Later ticks
		// just count. The hand is found by item type, so with a pendant in both hands the main
		// hand wins.
		if (ticks > 1 || !(entity instanceof Player)) {
			// Continuation — nothing more needed; the animation keeps playing.
		} else if (itemstack.getItem() == entity.getMainHandItem().getItem()) {
			playAnimation(entity, "pokerelics:animation.model.pendant_right");
		} else if (itemstack.getItem() == entity.getOffhandItem().getItem()) {
			playAnimation(entity, "pokerelics:animation.model.pendant_left");
		}
		// Soft bell chime on odd multiples of 7 ticks, growing louder over the channel.
		if (ticks % 7 == 0 && ticks % 2 != 0) {
			playSoundAt(entity.level(), entity.getX(), entity.getY(), entity.getZ(),
					"block.bell.use", (float) (0.02 * (ticks / 7)), 0.2f);
		}
	}

	private static void playAnimation(LivingEntity entity, String animation) {
		if (entity.level().isClientSide()) {
			// On the client the animation is set through persistent-data flags. On the server it
			// is broadcast to every player in the dimension.
			CompoundTag d = entity.getPersistentData();
			d.putString("PlayerCurrentAnimation", animation);
			d.putBoolean("OverrideCurrentAnimation", true);
			d.putBoolean("FirstPersonAnimation", false);
		} else {
			PacketDistributor.sendToPlayersInDimension(
					(ServerLevel) entity.level(),
					new PlayPlayerAnimationMessage(
							entity.getId(), animation, true, false));
		}
	}

	private static void resetAnimation(LivingEntity entity) {
		// Only players are animated, matching the Player check in channelTick.
		if (!(entity instanceof Player)) return;
		if (entity.level().isClientSide()) {
			CompoundTag d = entity.getPersistentData();
			d.remove("PlayerCurrentAnimation");
			d.remove("PlayerAnimationProgress");
			d.putBoolean("ResetPlayerAnimation", true);
			d.putBoolean("FirstPersonAnimation", false);
		} else {
			PacketDistributor.sendToPlayersInDimension(
					(ServerLevel) entity.level(),
					new PlayPlayerAnimationMessage(entity.getId(), "", false, false));
		}
	}
}
