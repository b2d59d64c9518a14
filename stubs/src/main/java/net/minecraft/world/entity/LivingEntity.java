// Stand-in for Minecraft's LivingEntity: health, effects, damage with NeoForge's events, item use and hands.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> hands = new HashMap<>();
	private float health;
	private boolean dead, fallFlying;
	public boolean hurtMarked;
	public float yBodyRot, yHeadRot;
	private LivingEntity lastHurtByMob, lastHurtMob;
	private DamageSource lastDamageSource;
	private int lastHurtByMobTimestamp;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private List<ItemEntity> capturedDrops;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		this.health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT);
	}

	// ─── Attributes and health ──────────────────────────────────────────────


	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	/**
	 * No heal event is posted here, unlike NeoForge, which lets listeners change or cancel the
	 * heal.
	 */
	public void heal(float amount) {
		if (getHealth() > 0)
			setHealth(getHealth() + amount);
	}

	public boolean isDeadOrDying() {
		return health <= 0;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && health > 0;
	}

	// ─── Effects ────────────────────────────────────────────────────────────

	public boolean addEffect(MobEffectInstance effect) {
		// No applicable or added effect event is posted here, unlike NeoForge.
		MobEffect key = effect.getEffect().value();
		MobEffectInstance old = activeEffects.get(key);
		if (old == null || effect.getAmplifier() > old.getAmplifier() || effect.getDuration() > old.getDuration()) {
			activeEffects.put(key, effect);
			if (old == null)
				key.onEffectStarted(this, effect.getAmplifier());
			return true;
		}
		return false;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance instance = activeEffects.get(effect.value());
		if (instance == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled())
			return false;
		activeEffects.remove(effect.value());
		return true;
	}

	protected void tickEffects() {
		for (MobEffectInstance instance : List.copyOf(activeEffects.values()))
			if (!instance.tick(this)) {
				if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)).isCanceled())
					continue;
				activeEffects.remove(instance.getEffect().value());
			}
	}

	// ─── Damage ─────────────────────────────────────────────────────────────

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// No invulnerability window after a hit and no armor or effect reduction here, unlike
		// Minecraft, which applies both.
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
			return false;
		LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, new DamageContainer(source, amount)));
		if (event.isCanceled())
			return false;
		amount = event.getAmount();
		Entity attacker = source.getEntity();
		if (attacker instanceof LivingEntity living) {
			setLastHurtByMob(living);
			living.setLastHurtMob(this);
		}
		if (source.getDirectEntity() != null) {
			Vec3 from = source.getDirectEntity().position();
			knockback(0.4F, from.x - getX(), from.z - getZ());
		}
		lastDamageSource = source;
		setHealth(getHealth() - amount);
		if (isDeadOrDying())
			die(source);
		return true;
	}

	public void knockback(double strength, double x, double z) {
		LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
		if (event.isCanceled() || event.getStrength() <= 0)
			return;
		hasImpulse = true;
		Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().scale(event.getStrength());
		Vec3 m = getDeltaMovement();
		setDeltaMovement(m.x / 2 - push.x, onGround() ? Math.min(0.4, m.y / 2 + event.getStrength()) : m.y, m.z / 2 - push.z);
	}

	public void die(DamageSource source) {
		if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
			return;
		dead = true;
		capturedDrops = new ArrayList<>();
		dropAllDeathLoot(source);
		List<ItemEntity> drops = capturedDrops;
		capturedDrops = null;
		// A recent player hit is read as the last attacker being a player here, unlike Minecraft,
		// which uses a timer since a player's hit.
		if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByMob instanceof Player)).isCanceled())
			drops.forEach(level()::addFreshEntity);
	}

	protected void dropAllDeathLoot(DamageSource source) {
	}

	@Override
	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (capturedDrops == null)
			return super.spawnAtLocation(stack);
		ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
		capturedDrops.add(item);
		return item;
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
		if (event.isCanceled())
			return false;
		// The safe distance is a fixed 3 here, unlike Minecraft, which reads it and the damage
		// multiplier from attributes.
		int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
		return damage > 0 && hurt(source, damage);
	}

	@Override
	protected void checkFallDamage(double heightDiff, boolean onGround, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) {
		if (onGround && fallDistance > 0)
			causeFallDamage(fallDistance, 1, damageSources().fall());
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	public DamageSource getLastDamageSource() {
		return lastDamageSource;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(LivingEntity entity) {
		lastHurtByMob = entity;
		lastHurtByMobTimestamp = tickCount;
	}

	public LivingEntity getLastHurtMob() {
		return lastHurtMob;
	}

	public void setLastHurtMob(Entity entity) {
		lastHurtMob = entity instanceof LivingEntity l ? l : null;
	}

	public boolean canAttack(LivingEntity target) {
		return !(target instanceof Player p && (p.isCreative() || p.isSpectator())) && target.isAlive();
	}

	public boolean canBeSeenAsEnemy() {
		return isAlive() && !isSpectator();
	}

	public boolean hasLineOfSight(Entity other) {
		return other.level() == level() && !level().isBlockInLine(getEyePosition(), other.getEyePosition());
	}

	public boolean isFallFlying() {
		return fallFlying;
	}

	public void setFallFlying(boolean fallFlying) {
		this.fallFlying = fallFlying;
	}

	@Override
	public float getYHeadRot() {
		return yHeadRot;
	}

	@Override
	public void setYHeadRot(float rot) {
		yHeadRot = rot;
	}

	// ─── Hands and item use ─────────────────────────────────────────────────

	public static EquipmentSlot getSlotForHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.getOrDefault(getSlotForHand(hand), ItemStack.EMPTY);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(getSlotForHand(hand), stack);
	}

	public ItemStack getMainHandItem() {
		return getItemInHand(InteractionHand.MAIN_HAND);
	}

	public ItemStack getOffhandItem() {
		return getItemInHand(InteractionHand.OFF_HAND);
	}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			useItem = stack;
			useItemRemaining = stack.getUseDuration(this);
			usedHand = hand;
		}
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}



	public InteractionHand getUsedItemHand() {
		return usedHand;
	}

	/** Lets go of the used item before it finishes. */
	public void releaseUsingItem() {
		if (isUsingItem())
			useItem.releaseUsing(level(), this, useItemRemaining);
		stopUsingItem();
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	protected void updatingUsingItem() {
		if (!isUsingItem())
			return;
		if (getItemInHand(usedHand) != useItem) {
			releaseUsingItem();
			return;
		}
		useItem.onUseTick(level(), this, useItemRemaining);
		if (--useItemRemaining <= 0 && isUsingItem()) {
			ItemStack result = useItem.finishUsingItem(level(), this);
			if (result != useItem)
				setItemInHand(usedHand, result);
			stopUsingItem();
		}
	}

	// ─── Ticking ────────────────────────────────────────────────────────────

	@Override
	public void tick() {
		super.tick();
		updatingUsingItem();
		aiStep();
	}

	@Override
	public void baseTick() {
		super.baseTick();
		tickEffects();
	}

	public void aiStep() {
		if (!level().isClientSide() && isAlive())
			serverAiStep();
		travel();
	}

	protected void serverAiStep() {
	}

	/**
	 * Fixed drag of 0.91 horizontally here, on ground or not, and no walking by movement speed,
	 * unlike Minecraft, which uses block friction on the ground.
	 */
	protected void travel() {
		Vec3 m = getDeltaMovement();
		if (!isNoGravity())
			setDeltaMovement(m = m.add(0, -0.08, 0));
		move(m);
		Vec3 after = getDeltaMovement();
		setDeltaMovement(after.x * 0.91, after.y * 0.98, after.z * 0.91);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", health);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("Health"))
			setHealth(tag.getFloat("Health"));
	}
}
