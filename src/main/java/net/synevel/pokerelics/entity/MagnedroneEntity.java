package net.synevel.pokerelics.entity;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;
import net.synevel.pokerelics.entity.ai.MagnedroneChaseGoal;
import net.synevel.pokerelics.entity.ai.MagnedroneDefendOwnerGoal;
import net.synevel.pokerelics.entity.ai.MagnedroneFollowOwnerGoal;
import net.synevel.pokerelics.entity.ai.MagnedroneLaserGoal;
import net.synevel.pokerelics.entity.ai.PatrolHomeGoal;
import net.synevel.pokerelics.registry.PRItems;

/**
 * The Magnedrone: a hovering drone that fires a laser beam at its target.
 *
 * <p><b>AI:</b> hovers, chases its target and fires the beam
 * ({@link MagnedroneLaserGoal}), follows or patrols around home when owned.
 *
 * <p><b>Health / break:</b> an owned Magnedrone that takes a killing blow breaks
 * and drops as a fully damaged item instead of dying. See {@link #breakDown()}.
 */
public class MagnedroneEntity extends Monster implements OwnableEntity {

    // ---- Laser attack timing ----

    /** Shared data key: the laser target's entity id, or {@code -1}. */
    public static final EntityDataAccessor<Integer> LASER_TARGET =
            SynchedEntityData.defineId(MagnedroneEntity.class, EntityDataSerializers.INT);

    // ---- Owner / command ----

    /**
     * The owning player's UUID (synced). When present, the Magnedrone is
     * <em>owned</em>: it never targets or gets hurt by its owner and defends them.
     */
    public static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.defineId(MagnedroneEntity.class, EntityDataSerializers.OPTIONAL_UUID);

    /**
     * True while <em>owned</em> and ordered to follow its owner. Toggled by the
     * owner's crouch + right-click: following → patrols home; patrolling → follows.
     */
    public static final EntityDataAccessor<Boolean> FOLLOWING =
            SynchedEntityData.defineId(MagnedroneEntity.class, EntityDataSerializers.BOOLEAN);

    /** Where a non-following Magnedrone tries to stay (set at spawn). */
    @Nullable
    private BlockPos homePos;

    // ---- Laser cycle ----

    public static final int   RECHARGE_TICKS = 40;   // reload pose before each charge
    /**
     * BEAM_START_TICK and BEAM_END_TICK count from the first firing tick, not from the start of
     * the attack.
     */
    public static final int   LASER_TICKS = 90;      // length of the firing animation
    public static final int   BEAM_START_TICK = 10;
    public static final int   BEAM_END_TICK = 80;

    // ---- Combat tuning ----
    public static final int   PATROL_RADIUS       = 4;
    public static final int   AGGRO_RADIUS        = 12;
    /** Ticks a wild (un-owned) anger lasts before it relaxes back to patrol. */
    public static final int   ANGER_TIMEOUT       = 200;
    /** Ticks an owned Magnedrone's anger lasts. */
    public static final int   OWNED_ANGER_TIMEOUT = 40;
    /** Beyond this from home an un-commanded Magnedrone de-aggros. */
    public static final int   LEASH               = 32;
    /** Ground within this distance below the body makes it lift. */
    public static final double HOVER_CLEARANCE = 1.2;

    /** Beam origin height as a fraction of the bounding box height. */
    public static final float BEAM_ORIGIN_FACTOR = 0.375f;

    // ---- Durability tuning ----
    /** Damage value of a fully broken Magnedrone item. */
    public static final int MAX_DAMAGE = 200;

    // ---- Owner defense tuning ----

    /** Radius to engage hostiles around the owning player. */
    public static final int DEFEND_RADIUS = 12;

    // ---- Synced actions ----

    public static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.defineId(MagnedroneEntity.class, EntityDataSerializers.BOOLEAN);

    // ---- Anger ----

    public static final EntityDataAccessor<Boolean> ANGERED =
            SynchedEntityData.defineId(MagnedroneEntity.class, EntityDataSerializers.BOOLEAN);

    private int angerTicks;

    // ---- Client-side animation drive ----

    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState rechargeAnimationState = new AnimationState();
    public final AnimationState laserAnimationState = new AnimationState();

    private int attackAnimTicks;
    /** The attack was already running when this entity first ticked on the client. */
    private boolean missedAttackStart;

    // ---- Construction ----

    public MagnedroneEntity(EntityType<MagnedroneEntity> type, Level world) {
        super(type, world);
        // No experience is dropped when it dies.
        this.xpReward = 0;
        setNoAi(false);
        // Never despawns, which matches removeWhenFarAway returning false.
        setPersistenceRequired();
        // Max turn of 10 degrees per tick, and it hovers in place without gravity.
        this.moveControl = new FlyingMoveControl(this, 10, true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ATTACKING, false);
        builder.define(ANGERED, false);
        // -1 means no laser target. getLaserTargetId callers depend on it.
        builder.define(LASER_TARGET, -1);
        builder.define(OWNER, Optional.empty());
        builder.define(FOLLOWING, false);
    }

    // ---- Owner / command accessors ----

    @Nullable
    public UUID getOwnerUUID() {
        return this.entityData.get(OWNER).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.entityData.set(OWNER, Optional.ofNullable(uuid));
    }

    public boolean isOwned() {
        return getOwnerUUID() != null;
    }

    public boolean isOwnedBy(@Nullable Entity entity) {
        // With no owner, getOwnerUUID is null and equals fails, so nothing counts as the owner.
        return entity != null && entity.getUUID().equals(getOwnerUUID());
    }

    public boolean isFollowing() {
        return this.entityData.get(FOLLOWING);
    }

    public void setFollowing(boolean follow) {
        this.entityData.set(FOLLOWING, follow);
    }

    // ---- Health / damage persistence ----

    /**
     * The health for a Magnedrone whose archived damage is {@code damage}:
     * {@code max × (200 - damage) / 200}, clamped to at least 1 so a reloaded drone
     * is never born dead.
     */
    public static float healthForDamage(float maxHealth, int damage) {
        // Example: max 10, damage 50 gives 10 × 150 / 200 = 7.5. Damage 200 gives 0, which becomes
        // 1. Damage below 0 or above 200 is clamped first.
        return Math.max(1F, maxHealth * (MAX_DAMAGE - Mth.clamp(damage, 0, MAX_DAMAGE)) / MAX_DAMAGE);
    }

    /** The archived-damage value this Magnedrone currently corresponds to (0 = full, at most 199). */
    public int damageValue() {
        // Example: health 7.5 of 10 gives round(200 × 0.25) = 50. The cap at 199 keeps a live
        // drone from reaching MAX_DAMAGE, which would make dropDormant drop the item instead of
        // placing the block.
        return Mth.clamp(Math.round(MAX_DAMAGE * (1F - getHealth() / getMaxHealth())), 0, MAX_DAMAGE - 1);
    }

    // ---- Action accessors ----

    public boolean isAttacking() {
        return this.entityData.get(ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.entityData.set(ATTACKING, attacking);
    }

    public boolean isAngered() {
        return this.entityData.get(ANGERED);
    }

    public void setAngered(boolean value) {
        this.entityData.set(ANGERED, value);
        if (value) {
            // The timeout is chosen when anger is raised. aiStep re-reads it each tick while the
            // target holds, so a change of ownership takes effect on the next refresh.
            this.angerTicks = angerTimeout();
        } else {
            this.angerTicks = 0;
        }
    }

    /** How long being angered lasts before it de-aggros — shorter when owned. */
    private int angerTimeout() {
        return isOwned() ? OWNED_ANGER_TIMEOUT : ANGER_TIMEOUT;
    }

    /** The laser target's entity id, or {@code -1} while there is none. */
    public int getLaserTargetId() {
        return this.entityData.get(LASER_TARGET);
    }

    public void setLaserTargetId(int entityId) {
        this.entityData.set(LASER_TARGET, entityId);
    }

    // ---- Home position (for the patrol behaviour) ----

    public BlockPos getHomePos() {
        // Same fallback as in aiStep, for callers that ask before the first aiStep.
        if (this.homePos == null) {
            this.homePos = this.blockPosition();
        }
        return this.homePos;
    }

    public void setHomePos(BlockPos pos) {
        this.homePos = pos;
    }

    // ---- Anger ----

    public void anger(LivingEntity target) {
        this.setTarget(target);
        this.setAngered(true);
    }

    // ---- Spawning / navigation ----

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor levelAccess, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // Home is the spawn position, overwriting any earlier value.
        this.homePos = this.blockPosition();
        return super.finalizeSpawn(levelAccess, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected PathNavigation createNavigation(Level world) {
        return new FlyingPathNavigation(this, world);
    }

    // ---- Goals ----

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers run first: the laser outranks chasing, chasing outranks following the
        // owner, and following outranks patrolling.
        this.goalSelector.addGoal(1, new MagnedroneLaserGoal(this));
        this.goalSelector.addGoal(2, new MagnedroneChaseGoal(this, 1.5D));
        this.goalSelector.addGoal(3, new MagnedroneFollowOwnerGoal(this, 1.2D));
        this.goalSelector.addGoal(4, new PatrolHomeGoal(this, 0.8D));
        // Defending the owner is picked ahead of retaliating against whoever hit it.
        this.targetSelector.addGoal(3, new MagnedroneDefendOwnerGoal(this));
        // setAlertOthers also sets nearby drones of the same type on the attacker.
        this.targetSelector.addGoal(4, new HurtByTargetGoal(this).setAlertOthers());
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    // ---- Tick: animation drive ----

    @Override
    public void tick() {
        super.tick();
        // Animation state and attackAnimTicks are only advanced on the client.
        if (this.level().isClientSide()) {
            tickAnimations();
        }
    }

    /**
     * Drive the three animations off attack age: recharge for the first
     * {@link #RECHARGE_TICKS}, then the laser for {@link #LASER_TICKS}, otherwise idle.
     * An attack already running on the entity's first tick marks a missed start.
     */
    private void tickAnimations() {
        if (isAttacking()) {
            // A client that first sees the entity with ATTACKING already true starts counting from
            // 0 mid-attack, so its phases would be out of step. The flag makes the beam show at
            // once and stays set until ATTACKING turns false.
            if (this.attackAnimTicks == 0 && this.tickCount <= 1) {
                this.missedAttackStart = true;
            }
            this.attackAnimTicks++;
        } else {
            // Ending an attack resets the count, so the next attack starts again from recharge.
            this.attackAnimTicks = 0;
            this.missedAttackStart = false;
        }

        // Reload pose holds the whole recharge; the fire plays once charged.
        boolean recharging = this.attackAnimTicks > 0 && this.attackAnimTicks <= RECHARGE_TICKS;
        // Firing covers attackAnimTicks 41 to 130, i.e. RECHARGE_TICKS + 1 up to RECHARGE_TICKS +
        // LASER_TICKS.
        boolean firing = this.attackAnimTicks > RECHARGE_TICKS && this.attackAnimTicks <= RECHARGE_TICKS + LASER_TICKS;

        this.rechargeAnimationState.animateWhen(recharging, this.tickCount);
        this.laserAnimationState.animateWhen(firing, this.tickCount);
        // Exactly one of the three animations runs on any tick. Idle also covers attacks that last
        // longer than 130 ticks.
        this.idleAnimationState.animateWhen(!recharging && !firing, this.tickCount);
    }

    // ---- Behaviour overrides ----

    /** Never despawns when far away from players. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public SoundEvent getAmbientSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.amethyst_block.chime"));
    }

    @Override
    public SoundEvent getHurtSound(DamageSource source) {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.anvil.land"));
    }

    @Override
    public SoundEvent getDeathSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block.vault.deactivate"));
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource damageSource) {
        return false;
    }

    /**
     * Arrows bounce off the shell and the owner can't hurt it. An owned
     * Magnedrone that would take a killing blow breaks instead (see
     * {@link #breakDown()}). Any successful hit from a living attacker angers it.
     */
    @Override
    public boolean hurt(DamageSource damagesource, float amount) {
        // Arrows ricochet off the shell.
        if (damagesource.getDirectEntity() instanceof AbstractArrow) {
            // Applies to wild and owned drones alike, and returns before any anger is raised.
            return false;
        }
        // The owner can never harm their own Magnedrone.
        if (isOwned()) {
            // Checked before the killing-blow test, so the owner can never break it either.
            if (isOwnedBy(damagesource.getEntity())) {
                return false;
            }
            // A killing blow breaks it instead of killing it. Sources it is invulnerable to are ignored.
            if (!this.level().isClientSide() && amount >= getHealth() && !this.isInvulnerableTo(damagesource)) {
                breakDown();
                return true;
            }
        }
        boolean hurt = super.hurt(damagesource, amount);
        // Anger follows only a hit that super.hurt accepted and that came from a living entity.
        // Environmental damage never sets a target.
        if (hurt && !this.level().isClientSide() && damagesource.getEntity() instanceof LivingEntity attacker) {
            // Attacked → become hostile towards the attacker.
            anger(attacker);
        }
        return hurt;
    }

    /** Never targets its owner: such a target is ignored. */
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // setTarget(null) still passes through, so clearing a target is never blocked.
        if (target != null && isOwnedBy(target)) {
            return;
        }
        super.setTarget(target);
    }

    /**
     * Owner interactions:
     *
     * <ul>
     *   <li><b>Not owned</b> → default mob interaction.</li>
     *   <li><b>Someone else's</b> → rejected with a message.</li>
     *   <li><b>Yours + Redstone Dust</b> → goes dormant (one dust is used up
     *       unless in creative).</li>
     *   <li><b>Yours + Steel Plating, when hurt</b> → repairs 25% of max health
     *       (one plate is used up unless in creative).</li>
     *   <li><b>Yours, crouching</b> → toggles follow ↔ patrol; switching to patrol
     *       resets its home to where it is.</li>
     * </ul>
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!isOwned()) {
            return super.mobInteract(player, hand);
        }

        boolean client = this.level().isClientSide();
        if (!isOwnedBy(player)) {
            if (!client) {
                player.displayClientMessage(Component.literal("§cThis Magnedrone isn't yours!"), true);
            }
            // Someone else's drone still counts the click as handled, so no further interaction
            // runs.
            return InteractionResult.sidedSuccess(client);
        }

        // Owned: Redstone Dust sends it dormant.
        ItemStack held = player.getItemInHand(hand);
        // Checked before plating and crouching, so right-clicking with redstone always sends it
        // dormant, even while crouching.
        if (held.is(Items.REDSTONE)) {
            if (!client) {
                // instabuild is true in creative mode, where no item is used up.
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                goDormant();
            }
            return InteractionResult.sidedSuccess(client);
        }

        // Owned: Steel Plating patches it up on the spot.
        if (held.is(PRItems.STEEL_PLATING.get()) && this.getHealth() < this.getMaxHealth()) {
            if (!client) {
                // With the 10 max health from createAttributes, this is 2.5 health per plate.
                this.heal(this.getMaxHealth() * 0.25F);
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                this.level().playSound(null, this.blockPosition(),
                        net.minecraft.sounds.SoundEvents.ANVIL_USE, net.minecraft.sounds.SoundSource.NEUTRAL, 0.6F, 1.4F);
                player.displayClientMessage(Component.literal("§bMagnedrone repaired"), true);
            }
            return InteractionResult.sidedSuccess(client);
        }

        // Owned: crouch + right-click toggles follow ↔ patrol.
        if (player.isShiftKeyDown()) {
            if (!client) {
                boolean follow = !isFollowing();
                setFollowing(follow);
                if (!follow) {
                    // Patrol around where it is now.
                    this.setHomePos(this.blockPosition());
                    this.getNavigation().stop();
                }
                player.displayClientMessage(Component.translatable(follow  ? "message.pokerelics.magnedrone.follow" : "message.pokerelics.magnedrone.patrol"), true);
                this.level().playSound(null, this.blockPosition(), net.minecraft.sounds.SoundEvents.AMETHYST_BLOCK_CHIME, net.minecraft.sounds.SoundSource.NEUTRAL, 0.7F, follow ? 1.6F : 1.0F);
            }
            return InteractionResult.sidedSuccess(client);
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Turns it into a dormant Magnedrone (server-side), keeping the owner and
     * the current {@link #damageValue()}, then discards the mob.
     */
    public void goDormant() {
        if (this.level().isClientSide()) {
            return;
        }
        // damageValue never exceeds 199, so a voluntary dormancy can place the block.
        dropDormant(damageValue());
    }

    /** Permanent break: plays the break sound and drops the item at {@link #MAX_DAMAGE}. */
    private void breakDown() {
        this.level().playSound(null, this.blockPosition(), net.minecraft.sounds.SoundEvents.ITEM_BREAK, net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F, 0.8F);
        dropDormant(MAX_DAMAGE);
    }

    /**
     * Shared core of {@link #goDormant} / {@link #breakDown}: places a
     * {@link DormantMagnedroneBlockEntity} (owner + damage archived) when a spot
     * is found, else drops a Magnedrone item carrying {@code damage} — then
     * discards the mob. {@code damage >= MAX_DAMAGE} always drops the item.
     */
    private void dropDormant(int damage) {
        ItemStack dormant = new ItemStack(PRItems.MAGNEDRONE.get());
        dormant.setDamageValue(damage);

        // Only a fully broken drone skips placement. Any damage below MAX_DAMAGE tries to place
        // the block first.
        BlockPos place = damage >= MAX_DAMAGE ? null : dormantPos();
        if (place != null) {
            // Flag 3 notifies neighbours and sends the change to clients.
            this.level().setBlock(place, net.synevel.pokerelics.registry.PRBlocks.MAGNEDRONE.get().defaultBlockState(), 3);
            // Owner and damage are stored only if the placed block really has this block entity.
            if (this.level().getBlockEntity(place) instanceof DormantMagnedroneBlockEntity be) {
                be.setOwner(getOwnerUUID());
                be.setDamage(damage);
            }
            this.level().playSound(null, place, net.minecraft.sounds.SoundEvents.IRON_DOOR_CLOSE, net.minecraft.sounds.SoundSource.NEUTRAL, 0.7F, 1.3F);
        } else {
            // Broken, or no spot to place the block — drop the item instead.
            spawnAtLocation(dormant);
        }
        // discard rather than kill, so no death drops or death sound. The mob is removed on both
        // the placement and the item paths.
        this.discard();
    }

    /**
     * Where to place the dormant block: the first replaceable cell at or up to
     * 7 blocks below the feet that has a non-free block under it, else the feet
     * cell if replaceable, else {@code null}.
     */
    @Nullable
    private BlockPos dormantPos() {
        BlockPos feet = this.blockPosition();
        // Checks the feet cell and up to 7 cells below it, nearest first.
        for (int i = 0; i < 8; i++) {
            BlockPos below = feet.below(i);
            // Replaceable cell + solid floor right under it.
            if (this.level().getBlockState(below).canBeReplaced()
                    && !net.minecraft.world.level.block.FallingBlock.isFree(this.level().getBlockState(below.below()))) {
                return below;
            }
        }
        // No floor found below — use the cell we're in if it's free.
        return this.level().getBlockState(feet).canBeReplaced() ? feet : null;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Follow", isFollowing());
        // Written only when present. The reader checks hasUUID, so a wild drone stays unowned
        // after reload.
        if (getOwnerUUID() != null) {
            compound.putUUID("Owner", getOwnerUUID());
        }
        compound.putBoolean("Dataangered", this.entityData.get(ANGERED));
        compound.putInt("AngerTicks", this.angerTicks);
        if (this.homePos != null) {
            compound.put("HomePos", net.minecraft.nbt.NbtUtils.writeBlockPos(this.homePos));
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing Follow key reads as false, i.e. patrol.
        setFollowing(compound.getBoolean("Follow"));
        if (compound.hasUUID("Owner")) {
            setOwnerUUID(compound.getUUID("Owner"));
        }
        // Without this key, ANGERED keeps its defined default of false. A missing AngerTicks reads
        // as 0.
        if (compound.contains("Dataangered")) {
            this.entityData.set(ANGERED, compound.getBoolean("Dataangered"));
        }
        this.angerTicks = compound.getInt("AngerTicks");
        // Without HomePos, homePos stays null until aiStep or getHomePos fills it from the current
        // position.
        net.minecraft.nbt.NbtUtils.readBlockPos(compound, "HomePos").ifPresent(p -> this.homePos = p);
    }

    @Override
    protected void checkFallDamage(double heightDiff, boolean onGround,
                                   net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        // flying body — no fall damage.
    }

    /** It floats on its own regardless — gravity never pulls it down. */
    @Override
    public void setNoGravity(boolean no) {
        // The argument is ignored, so nothing can turn gravity back on.
        super.setNoGravity(true);
    }

    /**
     * Keeps gravity off and the home position set, then (server-side) applies
     * hover lift and the anger lifecycle: anger is refreshed while the target
     * holds it, otherwise it counts down and clears the target when it runs out.
     */
    @Override
    public void aiStep() {
        super.aiStep();
        this.setNoGravity(true);
        // Covers drones for which finalizeSpawn did not run and no HomePos was saved.
        if (this.homePos == null) {
            this.homePos = this.blockPosition();
        }
        if (this.level().isClientSide()) {
            return;
        }
        hover();
        if (!isAngered()) {
            return;
        }
        LivingEntity t = this.getTarget();
        if (holdsAnger(t)) {
            this.angerTicks = angerTimeout();
        } else {
            // With no valid target, anger lasts ANGER_TIMEOUT = 200 ticks (10 s) when wild and 40
            // ticks (2 s) when owned, then everything below clears together.
            this.angerTicks--;
        }
        // Also catches an angerTicks of 0 loaded from a save that lacked AngerTicks. The next tick
        // goes negative and clears.
        if (this.angerTicks <= 0) {
            this.setTarget(null);
            this.setAngered(false);
            this.setAttacking(false);
            // Resets the synced target id to the "none" value, so clients stop drawing the beam.
            this.setLaserTargetId(-1);
        }
    }

    /**
     * {@code true} while the Magnedrone may keep its target. A non-following drone
     * de-aggros beyond {@link #LEASH} of home; in both cases the target must stay
     * within {@link #LEASH} of the drone.
     */
    private boolean holdsAnger(@Nullable LivingEntity target) {
        if (target == null || !target.isAlive() || target.isRemoved()) {
            return false;
        }
        // Its owner is never its target.
        if (isOwnedBy(target)) {
            return false;
        }
        // Squared distances avoid a square root: LEASH² = 1024, i.e. 32 blocks. A following drone
        // is exempt because it moves with its owner, not around home.
        if (!isFollowing() && this.blockPosition().distSqr(getHomePos()) > LEASH * LEASH) {
            return false;
        }
        // The target must stay within 32 blocks of the drone itself, whether following or not.
        return this.distanceToSqr(target) <= LEASH * LEASH;
    }

    /**
     * Whether the beam is on: from {@link #BEAM_START_TICK} to {@link #BEAM_END_TICK}
     * of the firing phase, or at once for a client that missed the attack's start.
     */
    public boolean isBeamPhase() {
        if (this.missedAttackStart) {
            return true;
        }
        // Counted from the first firing tick: attackAnimTicks 41 gives beam 0, so the beam runs
        // from attackAnimTicks 51 to 121 inclusive and stops 9 ticks before the firing animation
        // ends at 130. attackAnimTicks only advances on the client, so on the server this is
        // always false.
        int beam = this.attackAnimTicks - RECHARGE_TICKS - 1;
        return beam >= BEAM_START_TICK && beam <= BEAM_END_TICK;
    }

    /** Height of the beam origin above the feet. */
    public double beamOriginY() {
        // With BEAM_ORIGIN_FACTOR 0.375, a 2-block-tall box gives an origin 0.75 above the feet.
        return this.getBbHeight() * BEAM_ORIGIN_FACTOR;
    }

    /** World-space beam origin. */
    public Vec3 beamOrigin() {
        return new Vec3(this.getX(), this.getY() + beamOriginY(), this.getZ());
    }

    /** World-space beam target: the target's body centre. */
    public static Vec3 beamTarget(Entity target) {
        // Aims at half the target's height, so tall and short targets are both hit at mid-body.
        return new Vec3(target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ());
    }

    /**
     * Keeps it off the ground: when the bounding box lowered by
     * {@link #HOVER_CLEARANCE} would collide, ground is too close, so it gets a
     * small upward push (up to a capped rising speed).
     */
    private void hover() {
        // If the box lowered by 1.2 blocks is free, the ground is far enough away and no lift is
        // applied.
        if (this.level().noCollision(this, this.getBoundingBox().move(0.0D, -HOVER_CLEARANCE, 0.0D))) {
            return;
        }
        Vec3 motion = this.getDeltaMovement();
        // Adds 0.06 per tick only while vertical speed is below 0.18. From rest it reaches the cap
        // in 3 ticks.
        if (motion.y < 0.18D) {
            this.setDeltaMovement(motion.x, motion.y + 0.06D, motion.z);
        }
    }

    // ---- Spawn placement ----

    /** Registers no spawn placement. */
    public static void init(RegisterSpawnPlacementsEvent event) {
    }

    // ---- Attributes ----

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3D);
        builder = builder.add(Attributes.MAX_HEALTH, 10.0D);
        builder = builder.add(Attributes.ARMOR, 0.0D);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 3.0D);
        builder = builder.add(Attributes.FOLLOW_RANGE, 40.0D);
        builder = builder.add(Attributes.STEP_HEIGHT, 0.6D);
        builder = builder.add(Attributes.FLYING_SPEED, 0.5D);
        return builder;
    }
}
