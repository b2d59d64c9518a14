// Stand-in for Minecraft's Entity (with NeoForge's attachments and persistent data): position, motion, state and saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	public double xOld, yOld, zOld;
	private float yRot, xRot;
	public float fallDistance;
	public boolean hasImpulse, horizontalCollision;
	private boolean onGround, noGravity, glowing, removed, shiftKeyDown;
	public int tickCount;
	private CompoundTag persistentData;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}


	public RandomSource getRandom() {
		return random;
	}


	// ─── Position and motion ────────────────────────────────────────────────

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public Vec3 position() {
		return position;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public void setPos(Vec3 pos) {
		position = pos;
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xOld = x;
		yOld = y;
		zOld = z;
		setYRot(yRot);
		setXRot(xRot);
	}

	public void moveTo(double x, double y, double z) {
		moveTo(x, y, z, yRot, xRot);
	}

	public void teleportTo(double x, double y, double z) {
		moveTo(x, y, z);
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public float getEyeHeight() {
		return getBbHeight() * 0.85F;
	}

	public double getEyeY() {
		return getY() + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	/**
	 * The partial tick is ignored here, unlike Minecraft, which interpolates from the previous
	 * position.
	 */
	public Vec3 getEyePosition(float partialTick) {
		return getEyePosition();
	}

	public AABB getBoundingBox() {
		double w = getBbWidth() / 2;
		return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public float getYHeadRot() {
		return yRot;
	}

	public void setYHeadRot(float rot) {
	}

	/**
	 * The partial tick is ignored here, unlike Minecraft, which interpolates from the previous
	 * rotation.
	 */
	public Vec3 getViewVector(float partialTick) {
		float pitch = xRot * Mth.PI / 180, yaw = -yRot * Mth.PI / 180;
		float h = Mth.cos(pitch);
		return new Vec3(Mth.sin(yaw) * h, -Mth.sin(pitch), Mth.cos(yaw) * h);
	}

	public Vec3 getLookAngle() {
		return getViewVector(1);
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.distanceToSqr(new Vec3(x, y, z));
	}

	public double distanceToSqr(Vec3 v) {
		return position.distanceToSqr(v);
	}

	public double distanceToSqr(Entity e) {
		return distanceToSqr(e.position());
	}

	public float distanceTo(Entity e) {
		return (float) Math.sqrt(distanceToSqr(e));
	}

	public boolean onGround() {
		return onGround;
	}


	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** Moves by the motion, stopping each axis at a colliding block (landing sets onGround). */
	public void move(Vec3 motion) {
		// No step-up onto low ledges and no block friction here, unlike Minecraft, whose move
		// steps up by the step height.
		AABB box = getBoundingBox();
		double dy = level.noCollision(this, box.move(0, motion.y, 0)) ? motion.y : 0;
		double dx = level.noCollision(this, box.move(motion.x, dy, 0)) ? motion.x : 0;
		double dz = level.noCollision(this, box.move(dx, dy, motion.z)) ? motion.z : 0;
		horizontalCollision = dx != motion.x || dz != motion.z;
		onGround = motion.y < 0 && dy == 0;
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		if (onGround) {
			checkFallDamage(dy, true, level.getBlockState(blockPosition().below()), blockPosition().below());
			fallDistance = 0;
		} else if (dy < 0)
			fallDistance -= (float) dy;
		if (dy != motion.y || dx != motion.x || dz != motion.z)
			setDeltaMovement(dx == motion.x ? motion.x : 0, dy == motion.y ? motion.y : 0, dz == motion.z ? motion.z : 0);
	}

	protected void checkFallDamage(double heightDiff, boolean onGround, BlockState state, BlockPos pos) {
	}

	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		return false;
	}

	// ─── State ──────────────────────────────────────────────────────────────

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xOld = getX();
		yOld = getY();
		zOld = getZ();
		tickCount++;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean hasGlowingTag() {
		return glowing;
	}

	public void setGlowingTag(boolean glowing) {
		this.glowing = glowing;
	}


	public boolean isInvulnerableTo(DamageSource source) {
		return removed;
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (stack.isEmpty() || level.isClientSide())
			return null;
		ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
		return item;
	}

	public Component getName() {
		return Component.translatable(type.getDescriptionId());
	}

	public Component getDisplayName() {
		return getName();
	}

	public String getScoreboardName() {
		return uuid.toString();
	}

	public PlayerTeam getTeam() {
		return level.getScoreboard().getPlayersTeam(getScoreboardName());
	}

	/** NeoForge: free-form data kept with the entity. */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	// ─── Saving ─────────────────────────────────────────────────────────────

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Position and rotation go under X, Y, Z, Yaw and Pitch here and motion is not saved,
		// unlike Minecraft, which stores Pos, Motion and Rotation lists.
		tag.putDouble("X", getX());
		tag.putDouble("Y", getY());
		tag.putDouble("Z", getZ());
		tag.putFloat("Yaw", yRot);
		tag.putFloat("Pitch", xRot);
		tag.putUUID("UUID", uuid);
		tag.putBoolean("NoGravity", noGravity);
		tag.putBoolean("Glowing", glowing);
		if (persistentData != null)
			tag.put("NeoForgeData", persistentData.copy());
		CompoundTag attachments = serializeAttachments(level.registryAccess());
		if (!attachments.isEmpty())
			tag.put("neoforge:attachments", attachments);
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
		if (tag.hasUUID("UUID"))
			uuid = tag.getUUID("UUID");
		setNoGravity(tag.getBoolean("NoGravity"));
		glowing = tag.getBoolean("Glowing");
		if (tag.contains("NeoForgeData"))
			persistentData = tag.getCompound("NeoForgeData").copy();
		deserializeAttachments(level.registryAccess(), tag.getCompound("neoforge:attachments"));
		readAdditionalSaveData(tag);
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}
}
