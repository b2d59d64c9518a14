/*
 * Implements a relic that the player charges by holding use for three seconds, with circling
 * particles and a flap sound, and that then lifts the holder 20 blocks above the surface of the
 * current column with an upward push and a wind-glide effect. The charge only starts if
 * canActivate accepts the player. Charge length, glide time and cooldown come from the relic
 * level. For server players the launch also records a no-fall deadline, a left-ground flag and the
 * respawn point in persistent data, and starts the cooldown and durability loss.
 */
package net.synevel.pokerelics.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;

/** Winged Wand: hold right-click to charge, then get lifted 20 blocks above the surface
 *  and glide under the wind-glide effect. */
public class WingedWandItem extends Relic {
	/**
	 * Keys into the player's persistent data, written only by finishUsingItem below.
	 */
	public static final String NO_FALL_UNTIL = "wand_nofall_until";
	public static final String LEFT_GROUND = "wand_left_ground";
	public static final String HAS_BED = "wand_has_bed";
	public static final String BED_X = "wand_bed_x";
	public static final String BED_Y = "wand_bed_y";
	public static final String BED_Z = "wand_bed_z";
	// upward velocity applied right after the launch teleport
	public static final double LAUNCH_IMPULSE = 1.2D;

	/**
	 * Mainhand modifiers add 2 attack damage and take 2.4 from attack speed, so the base speed of
	 * 4 becomes 1.6 attacks per second.
	 */
	public WingedWandItem() {
		super(new Item.Properties().durability(512).fireResistant().rarity(Rarity.EPIC)
				.attributes(ItemAttributeModifiers.builder()
						.add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 2D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.4D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.build()));
	}

	@Override
	public Item repairMaterial() {
		return Items.WIND_CHARGE;
	}

	/** Gated on the "Touch the Sky" advancement. */
	@Override
	protected String collectionAdvancement() {
		return "pokerelics:touch_the_sky";
	}

	@Override
	public void appendRelicDescription(ItemStack itemstack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.winged_wand.description"));
		tooltip.add(Component.translatable("item.pokerelics.winged_wand.flavor"));
	}

	// glide grows +6s/lvl, cooldown shrinks -15s/lvl
	private static int glideTicks(ItemStack s) {
		// Level 2 gives 300 + 240 = 540 ticks, which is 27 s.
		return 300 + 120 * level(s);
	}

	private static int wandCooldown(ItemStack s) {
		// Level 2 gives 2400 - 600 = 1800 ticks, which is 90 s.
		return 2400 - 300 * level(s);
	}

	@Override
	public void appendLevelBuffs(ItemStack s, @Nullable Entity e, List<Component> tooltip) {
		// Ticks are divided by 20 to get seconds, so level 0 shows 120 s of cooldown and 15 s of
		// glide.
		tooltip.add(Component.translatable("item.pokerelics.winged_wand.buff.cooldown", fmt("#.#", wandCooldown(s) / 20.0)));
		tooltip.add(Component.translatable("item.pokerelics.winged_wand.buff.glide_time", fmt("#.#", glideTicks(s) / 20.0)));
	}

	@Override
	public UseAnim getUseAnimation(ItemStack itemstack) {
		return UseAnim.BOW;
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// 60 ticks is a 3 s charge, and finishUsingItem runs only if the hold lasts that long.
		return 60;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// A refused player gets the action-bar message, and use is never started.
		if (!canActivate(itemstack, entity)) {
			statusActionbar(entity, "This relic is attuned to another player!");
			return InteractionResultHolder.fail(itemstack);
		}
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// Starting use is what begins the charge, so onUseTick then runs with count falling from
		// 60.
		entity.startUsingItem(hand);
		return ar;
	}

	@Override
	public boolean hurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// Each hit costs one durability, charged to the slot of the attacker's used-item hand.
		itemstack.hurtAndBreak(1, sourceentity, LivingEntity.getSlotForHand(sourceentity.getUsedItemHand()));
		return true;
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int count) {
		// three circling feather trails plus a gust every 6 ticks
		if (world instanceof ServerLevel level) {
			double base = entity.getY();
			for (int i = 0; i < 3; i++) {
				// The angle advances 0.5 rad per tick, and 2.094 is about a third of a full turn,
				// so the trails sit 120° apart at radii 1.2, 1.0 and 0.8 and heights +0, +0.8 and
				// +1.6.
				double a = count * 0.5 + i * 2.094D;
				double r = 1.2D - i * 0.2D;
				double px = entity.getX() + Math.cos(a) * r;
				double pz = entity.getZ() + Math.sin(a) * r;
				level.sendParticles(PRParticleTypes.FEATHER.get(), px, base + i * 0.8D, pz, 1, 0.0D, 0.05D, 0.0D, 0.01D);
			}
			if (count % 6 == 0) {
				level.sendParticles(ParticleTypes.GUST, entity.getX(), base + 1.0D, entity.getZ(), 1, 0.2D, 0.2D, 0.2D, 0.0D);
			}
		}
		// ender-dragon flap once a second while charging
		if (count % 20 == 0 && !world.isClientSide())
			world.playSound(null, entity.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.NEUTRAL, 1.0F, 1.0F);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		// Only the server performs the launch; the client just returns the parent result.
		if (!(world instanceof ServerLevel level)) return retval;

		// launch target: 20 blocks above the highest motion-blocking block at the current column
		double targetX = entity.getX();
		// The height is read from the heightmap and not from the entity's Y, so a player in a cave
		// below x = -3.4 (column -4) still ends up 20 blocks above the topmost blocking block.
		double targetY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(entity.getX()), (int) Math.floor(entity.getZ())) + 20;
		double targetZ = entity.getZ();

		level.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, entity.getX(), entity.getY(), entity.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
		level.sendParticles(ParticleTypes.GUST, entity.getX(), entity.getY(), entity.getZ(), 15, 1.0D, 1.0D, 1.0D, 1.0D);

		entity.teleportTo(targetX, targetY, targetZ);
		// teleportTo moves the entity on the server, and the connection teleport sends the new
		// position to the player's client while keeping yaw and pitch.
		if (entity instanceof ServerPlayer serverPlayer)
			serverPlayer.connection.teleport(targetX, targetY, targetZ, entity.getYRot(), entity.getXRot());
		// Only vertical speed is replaced, and hasImpulse marks the new velocity to be sent to
		// clients.
		entity.setDeltaMovement(entity.getDeltaMovement().x, LAUNCH_IMPULSE, entity.getDeltaMovement().z);
		entity.hasImpulse = true;

		int glide = glideTicks(itemstack);
		entity.addEffect(new MobEffectInstance(PRMobEffects.WIND_GLIDE, glide, 0, false, true, true));
		// Fall distance built up before the launch is cleared so it does not count toward landing
		// damage.
		entity.fallDistance = 0.0F;

		if (entity instanceof ServerPlayer player) {
			// remember the no-fall window and the player's respawn point for the glide handling
			CompoundTag data = player.getPersistentData();
			// At game time 1000 with level 0 this stores 1300.
			data.putLong(NO_FALL_UNTIL, level.getGameTime() + glide);
			data.putBoolean(LEFT_GROUND, false);
			BlockPos bed = player.getRespawnPosition();
			// Bed coordinates are written only when a respawn point exists, so older values stay
			// behind when HAS_BED is false.
			data.putBoolean(HAS_BED, bed != null);
			if (bed != null) {
				data.putInt(BED_X, bed.getX());
				data.putInt(BED_Y, bed.getY());
				data.putInt(BED_Z, bed.getZ());
			}
			// Cooldown and durability apply only to server players; other entities that finish a
			// use still get XP.
			player.getCooldowns().addCooldown(itemstack.getItem(), wandCooldown(itemstack));
			itemstack.hurtAndBreak(1, level, player, brokenItem -> {
			});
		}
		grantRelicXp(itemstack, 6.0D, entity); // relic XP for every completed use
		return retval;
	}
}
