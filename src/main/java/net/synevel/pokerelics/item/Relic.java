package net.synevel.pokerelics.item;

import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.synevel.pokerelics.client.RelicGlint;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRGameRules;

/**
 * Shared base for all poke-relic items.
 *
 * <h3>Item data</h3>
 * Each relic stores its state directly on the ItemStack's custom-data component:
 * <ul>
 *   <li>{@code "attuned_player"}  → String — the attuned player's display name</li>
 *   <li>{@code "relic_xp"}        → Double — accumulated relic experience (leveling system)</li>
 *   <li>{@code "relic_xp_gate"}   → Double — anti-spam timestamp for continuous passive XP</li>
 * </ul>
 */
public class Relic extends PRItem {
	public Relic(Item.Properties properties) {
		super(properties);
	}

	// ─── Item-data field keys ───────────────────────────────────────────────
	public static final String ATTUNED_PLAYER = "attuned_player";

	// ─── Rendering ──────────────────────────────────────────────────────────
	/** Enables foil glint (enchanted shimmer) on this relic when {@link RelicGlint} says so. */
	@OnlyIn(Dist.CLIENT)
	public boolean isFoil(ItemStack stack) {
		return RelicGlint.shouldGlint(stack);
	}

	// ─── Default per-tick hook ──
	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		// Super's tick runs first, then the auto-attune check, for every subclass that does not
		// override this.
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Shared auto-attune heartbeat. Runs for every Relic subclass.
		tickAutoAttune(world, entity, itemstack);
	}

	// ═══════════════════════════════════════════════════════════════════════
	// RELIC COLLECTION UNLOCKS
	// ═══════════════════════════════════════════════════════════════════════

	/** Every collection advancement a full Pokemon Master collector must earn. */
	public static final String[] COLLECTION_ADVANCEMENTS = {
			"pokerelics:leaf_me_alone",
			"pokerelics:playing_with_fire",
			"pokerelics:shell_shocked",
			"pokerelics:bippity_boppity_boo",
			"pokerelics:spooky",
			"pokerelics:youre_getting_sleepy",
			"pokerelics:prepare_for_trouble",
			"pokerelics:eggstra_lucky",
			"pokerelics:robin_hood",
			"pokerelics:touch_the_sky",
	};

	/** Item able to repair this relic, or null if it has no anvil repair path. */
	public @Nullable Item repairMaterial() {
		return null;
	}

	/**
	 * Whether {@code repair} can fix {@code toRepair}'s damage in an anvil —
	 * true only when this relic's {@link #repairMaterial()} matches {@code repair}.
	 */
	public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
		Item material = repairMaterial();
		// With no repair material, nothing repairs the relic in an anvil.
		return material != null && repair.is(material);
	}

	/**
	 * The collection advancement this relic unlocks once attuned, or null if it
	 * has none. Override in a subclass to wire one up.
	 */
	protected @Nullable String collectionAdvancement() {
		return null;
	}

	// ═══════════════════════════════════════════════════════════════════════
	// RELIC LORE  (description + per-level buffs)
	// ═══════════════════════════════════════════════════════════════════════

	/**
	 * The relic's flavor-text description line(s), one {@link Component} per line.
	 * Empty by default; each relic subclass adds its lines.
	 */
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> out) {
	}

	/**
	 * The buff lines for this relic per level. Empty by default; a relic subclass
	 * appends its lines here.
	 */
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> out) {
	}

	// ═══════════════════════════════════════════════════════════════════════
	// PASSIVE HOOKS  (OVERRIDE THESE)
	// ═══════════════════════════════════════════════════════════════════════

	/**
	 * Called each tick while this relic is worn. Override to apply passive effects.
	 */
	public void onWornTick(LevelAccessor world, Player entity, ItemStack itemstack, double x, double y, double z) {
		// Override in subclasses for passive effects.
	}

	/**
	 * Value used by the item model to show an active state. Default 0.
	 */
	public float modelActiveValue(ItemStack itemstack) {
		return 0;
	}

	// ═══════════════════════════════════════════════════════════════════════
	// COMBAT HOOKS  (OVERRIDE THESE)
	// ═══════════════════════════════════════════════════════════════════════

	/**
	 * Called when the wearer hits a target.
	 *
	 * @param wearer  the entity wearing the relic
	 * @param relic   the worn relic ItemStack ({@link #wornRelic(Entity)})
	 * @param target  the entity that was hit
	 * @param event   the {@link LivingIncomingDamageEvent}
	 */
	public void onWearerAttacks(Entity wearer, ItemStack relic, LivingEntity target, LivingIncomingDamageEvent event) {
		// Override to add active-attack effects
	}

	/**
	 * Called when the wearer takes damage.
	 *
	 * @param wearer  the entity wearing the relic
	 * @param relic   the worn relic ItemStack
	 * @param event   the {@link LivingIncomingDamageEvent}
	 */
	public void onWearerHurt(Entity wearer, ItemStack relic, LivingIncomingDamageEvent event) {
		// Override to react to incoming damage
	}

	/**
	 * Called when the wearer kills a LivingEntity.
	 *
	 * @param wearer the entity wearing the relic
	 * @param relic  the worn relic ItemStack
	 * @param victim the LivingEntity that was killed
	 * @param event  the {@link LivingDeathEvent}
	 */
	public void onWearerKills(Entity wearer, ItemStack relic, LivingEntity victim, LivingDeathEvent event) {
		// Override to react to kills
	}

	// ═══════════════════════════════════════════════════════════════════════
	// NBT  (read/write item data)
	// ═══════════════════════════════════════════════════════════════════════

	/** Reads a double field stored in the item's custom data. */
	public static double getDouble(ItemStack stack, String key) {
		// The whole tag is copied on every read. A missing key yields 0.0, false or "" rather than
		// failing.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag().getDouble(key);
	}

	/** Reads a boolean field stored in the item's custom data. */
	public static boolean getBoolean(ItemStack stack, String key) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag().getBoolean(key);
	}

	/** Reads a string field stored in the item's custom data. */
	public static String getString(ItemStack stack, String key) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
				.copyTag().getString(key);
	}

	/** Writes a double field into the item's custom data. */
	public static void setDouble(ItemStack stack, String key, double value) {
		// CustomData.update writes a changed copy back onto the stack, creating the component if
		// it is absent.
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putDouble(key, value));
	}

	/** Writes a boolean field into the item's custom data. */
	public static void setBoolean(ItemStack stack, String key, boolean value) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(key, value));
	}

	/** Writes a string field into the item's custom data. */
	public static void setString(ItemStack stack, String key, String value) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(key, value));
	}

	// ═══════════════════════════════════════════════════════════════════════
	// ATTUNEMENT HELPERS
	// ═══════════════════════════════════════════════════════════════════════

	/** Returns the attuned player's name, or an empty string if not attuned. */
	public static String attunedPlayer(ItemStack stack) {
		return getString(stack, ATTUNED_PLAYER);
	}

	/** True if this relic is currently bonded to a player. */
	public static boolean isAttuned(ItemStack stack) {
		// A missing key reads back as an empty string, so a relic that was never attuned and a
		// cleared one look the same.
		return !attunedPlayer(stack).isEmpty();
	}

	/** True only when this relic is attuned to the supplied entity. */
	public static boolean isAttunedTo(ItemStack stack, Entity entity) {
		// Matching is on the display-name text, so it must be the same string setAttunedPlayer
		// wrote in tickAutoAttune.
		return attunedPlayer(stack).equals(entity.getDisplayName().getString());
	}

	/**
	 * Guard for the active-ability gate. Returns true when the relic may be
	 * activated by this entity — either it isn't attuned yet, or it's attuned
	 * to them.
	 */
	public static boolean canActivate(ItemStack stack, Entity entity) {
		return !isAttuned(stack) || isAttunedTo(stack, entity);
	}

	/** Bonds this relic to {@code name}; an empty name clears the attunement. */
	public static void setAttunedPlayer(ItemStack stack, String name) {
		setString(stack, ATTUNED_PLAYER, name);
	}

	// ═══════════════════════════════════════════════════════════════════════
	// WORN-RELIC INDIRECTION
	// ═══════════════════════════════════════════════════════════════════════

	/** Returns the relic ItemStack held in {@code entity}'s back slot. */
	public static ItemStack wornRelic(Entity entity) {
		// This returns the stored stack itself, so changes made to it affect the back-slot stack.
		return entity.getData(PRVariables.PLAYER_VARIABLES).backSlot;
	}

	/** Deals durability damage to {@code entity}'s worn relic (delegates to {@code ItemStack.hurtAndBreak}). */
	public static void damageWornRelic(Entity entity, int amount) {
		// hurtAndBreak needs a ServerLevel, so client calls do nothing.
		if (!(entity.level() instanceof ServerLevel sl))
			return;

		ItemStack worn = wornRelic(entity);
		if (!worn.isEmpty()) {
			// There is no player to credit and the on-break callback does nothing.
			worn.hurtAndBreak(amount, sl, null, item -> {});
		}
	}

	// ═══════════════════════════════════════════════════════════════════════
	// SOUND & PARTICLE HELPERS
	// ═══════════════════════════════════════════════════════════════════════
	// These resolve a SoundEvent from the registry by id string and no-op
	// cleanly if the sound isn't registered.

	/**
	 * Plays a SoundEvent at the given position.
	 * @param sound  resource location of the SoundEvent (e.g. {@code "minecraft:ui.button.click"})
	 */
	public static void playSoundAt(LevelAccessor world, double x, double y, double z, String sound, float volume, float pitch) {
		if (!(world instanceof Level level))
			return;

		// An id without a namespace resolves under minecraft:, which is why playChime can pass a
		// bare sound name.
		SoundEvent event = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(sound));
		if (event == null)
			return;

		if (!level.isClientSide()) {
			// With a null player the sound goes to everyone nearby, and it is snapped to the block
			// containing the point.
			level.playSound(null, BlockPos.containing(x, y, z), event, SoundSource.NEUTRAL, volume, pitch);
		} else {
			// On the client only this client hears the sound.
			level.playLocalSound(x, y, z, event, SoundSource.NEUTRAL, volume, pitch, false);
		}
	}

	/**
	 * Sends a particle burst from the server level; does nothing on the client.
	 * @param type  any registered ParticleOptions (e.g. {@code ParticleTypes.WITCH})
	 */
	public static void spawnBurst(LevelAccessor world, ParticleOptions type, double x, double y, double z, int count, double spread, double speed) {
		if (!(world instanceof ServerLevel sl))
			return;
		sl.sendParticles(type, x, y, z, count, spread, spread, spread, speed);
	}

	// ═══════════════════════════════════════════════════════════════════════
	// ACTION BAR STATUS MESSAGES & COOLDOWNS
	// ═══════════════════════════════════════════════════════════════════════

	/** Formats a {@link DecimalFormat} number with the given pattern. Shared helper. */
	public static String fmt(String pattern, double value) {
		// A new format is built per call with the default locale, so the decimal separator follows
		// that locale.
		return new DecimalFormat(pattern).format(value);
	}

	/** Sends an action-bar message to {@code player} (server side only). */
	public static void statusActionbar(Player player, String msg) {
		// The message is sent only from the server side, so it is not shown twice.
		if (!player.level().isClientSide())
			player.displayClientMessage(Component.literal(msg), true);
	}

	/** Overload taking a {@link Component}. */
	public static void statusActionbar(Player player, Component msg) {
		if (!player.level().isClientSide())
			player.displayClientMessage(msg, true);
	}

	/**
	 * Ticks down a cooldown counter AND writes a live cooldown line to the action bar
	 * every tick. Returns immediately if cooldown is already 0.
	 *
	 * @param key         the stack field to treat as a cooldown (in ticks)
	 * @param colorCode   the {@code §X} color to use for the time portion
	 */
	protected void tickCooldownActionbar(ItemStack stack, Player player, String key, String colorCode) {
		double cooldown = getDouble(stack, key);
		if (cooldown <= 0)
			return;

		// The counter is decremented before display, so the last shown value is "0s" and the next
		// tick returns early.
		double dec = cooldown - 1;
		setDouble(stack, key, dec);

		// 20 ticks make a second. Up to 10 seconds one decimal is shown (150 ticks → "7.5"), above
		// that whole seconds (400 ticks → "20").
		String fmtStr = (dec / 20) <= 10 ? "#.#" : "##";
		statusActionbar(player, "§o§lCooldown:§r " + colorCode + fmt(fmtStr, dec / 20) + "s§r");
	}

	/**
	 * Returns true if the relic is one point short of breaking, and shows the
	 * broken-relic notification on the action bar.
	 */
	public static boolean tooBroken(Entity user, ItemStack stack) {
		if (user == null)
			return false;

		// Only the exact value max - 1 counts. With max damage 100, a damage of 99 blocks use. A
		// stack with max damage 0 never matches.
		if (stack.getDamageValue() == stack.getMaxDamage() - 1) {
			if (user instanceof Player player && !player.level().isClientSide())
				player.displayClientMessage(Component.literal("This relic is too damaged to use."), true);
			return true;
		}
		return false;
	}

	// ═══════════════════════════════════════════════════════════════════════
	// LIFECYCLE: AUTO-ATTUNE
	// ═══════════════════════════════════════════════════════════════════════

	/**
	 * Server-side auto-attune. Sets {@code has_first_relic}; if the player has no
	 * attuned item, the relic is unattuned and the AUTO_ATTUNE gamerule is on,
	 * claims the relic for the player, announces it, plays a chime and grants the
	 * attunement advancements.
	 *
	 * @param world  the level
	 * @param entity the entity holding this relic
	 * @param stack  the relic itself
	 */
	public static void tickAutoAttune(LevelAccessor world, Entity entity, ItemStack stack) {
		if (entity == null || world.isClientSide())
			return;

		PRVariables.PlayerVariables vars = entity.getData(PRVariables.PLAYER_VARIABLES);
		// Sync is marked dirty only on the first change, not on every tick.
		if (!vars.has_first_relic) {
			vars.has_first_relic = true;
			vars.markSyncDirty();
		}
		// Claiming requires both conditions: the player holds no attuned item, and the stack is
		// not bound to anyone. A stack bound to another player is never taken over here.
		if (vars.attuned_item.isEmpty() && !isAttuned(stack)) {
			// If the AUTO_ATTUNE gamerule is off, bail without claiming.
			if (!world.getLevelData().getGameRules().getBoolean(PRGameRules.AUTO_ATTUNE))
				return;

			// The copy is taken before the player's name is written, so the stored attuned_item
			// does not carry the attuned_player field.
			vars.attuned_item = stack.copy();
			vars.markSyncDirty();

			setAttunedPlayer(stack, entity.getDisplayName().getString());

			announceAttune(entity, stack);

			playChime(world, entity.getX(), entity.getY(), entity.getZ());
			awardAttuneAdvancements(entity, stack);
			return;
		}
		// A relic that isn't the player's attuned item shouldn't carry their name.
		if (!vars.attuned_item.isEmpty() && vars.attuned_item.getItem() != stack.getItem() && isAttunedTo(stack, entity)) {
			setAttunedPlayer(stack, "");
		}
	}

	/**
	 * Writes the auto-attune status message. Tinted by the relic's rarity
	 * (Common = plain, Uncommon = §e yellow, Rare = §b aqua, Epic = §d purple).
	 */
	public static void announceAttune(Entity entity, ItemStack stack) {
		if (!(entity instanceof Player player) || player.level().isClientSide())
			return;

		String name = stack.getHoverName().getString();
		String msg = switch (stack.getRarity()) {
			case UNCOMMON -> "You are now attuned to the §e" + name + "§r!";
			case RARE     -> "You are now attuned to the §b" + name + "§r!";
			case EPIC     -> "You are now attuned to the §d" + name + "§r!";
			default       -> "You are now attuned to the " + name + "!";
		};
		player.displayClientMessage(Component.literal(msg), true);
	}

	/** Attunement chime. */
	public static void playChime(LevelAccessor world, double x, double y, double z) {
		playSoundAt(world, x, y, z, "block.note_block.chime", 1.0F, 1.0F);
	}

	/**
	 * Advancements fired when the player auto-attunes a relic:
	 * <ul>
	 *   <li>{@code pokerelics:i_choose_you} — attuned to any relic.</li>
	 *   <li>The relic's own collection advancement (from {@link #collectionAdvancement()}).</li>
	 *   <li>{@code pokerelics:i_choose_all_of_you} — once leaf_me_alone, playing_with_fire
	 *       and shell_shocked are all done.</li>
	 *   <li>{@code pokerelics:pokemon_master} — once every collection advancement is done.</li>
	 * </ul>
	 */
	public static void awardAttuneAdvancements(Entity entity, ItemStack stack) {
		if (!(entity instanceof ServerPlayer sp) || !(sp.level() instanceof ServerLevel))
			return;

		award(sp, "pokerelics:i_choose_you");

		if (stack.getItem() instanceof Relic relic && relic.collectionAdvancement() != null)
			award(sp, relic.collectionAdvancement());

		// This check runs after this relic's own collection advancement is awarded, so attuning
		// the third of these relics completes it in the same call.
		if (done(sp, "pokerelics:leaf_me_alone")
				&& done(sp, "pokerelics:playing_with_fire")
				&& done(sp, "pokerelics:shell_shocked"))
			award(sp, "pokerelics:i_choose_all_of_you");

		// Full collection: once every tracked collection advancement is earned,
		// unlock Pokemon Master.
		boolean allCollections = true;
		// This also runs after the award above. The relic that completes the set unlocks Pokemon
		// Master immediately.
		for (String id : COLLECTION_ADVANCEMENTS)
			if (!done(sp, id)) { allCollections = false; break; }
		if (allCollections) award(sp, "pokerelics:pokemon_master");
	}

	/** Grants every remaining criterion of the advancement. */
	public static void grantAdvancement(ServerPlayer sp, String key) {
		// Ids without a namespace parse as minecraft:. An unknown id is a silent no-op.
		AdvancementHolder holder = sp.server.getAdvancements().get(ResourceLocation.parse(key));
		if (holder == null)
			return;
		AdvancementProgress progress = sp.getAdvancements().getOrStartProgress(holder);
		if (progress.isDone())
			return;
		// Each remaining criterion is awarded individually. Once all of them are awarded, the
		// advancement is complete.
		for (String c : progress.getRemainingCriteria())
			sp.getAdvancements().award(holder, c);
	}

	private static void award(ServerPlayer sp, String key) {
		grantAdvancement(sp, key);
	}

	private static boolean done(ServerPlayer sp, String key) {
		AdvancementHolder holder = sp.server.getAdvancements().get(ResourceLocation.parse(key));
		// An id with no loaded advancement counts as not done. A missing entry in
		// COLLECTION_ADVANCEMENTS therefore blocks pokemon_master.
		return holder != null && sp.getAdvancements().getOrStartProgress(holder).isDone();
	}

	// ═══════════════════════════════════════════════════════════════════════
	// RELIC LEVELING  (shared XP + level system for every relic)
	// ═══════════════════════════════════════════════════════════════════════
	// Cumulative XP needed to BE at each level (index = level, 0-5). Base
	// thresholds shown; the rarity scale below multiplies them:
	//   Level:    0      1       2       3       4       5
	//   COMMON:   0      30      90      210     450     900
	//   UNCOMMON: 0      45      135     315     675     1350   (×1.5)
	//   RARE:     0      60      180     420     900     1800   (×2)
	//   EPIC:     0      75      225     525     1125    2250   (×2.5)
	/** Base XP thresholds applied to a common relic; multiplied by {@link #rarityXpScale}. */
	private static final double[] XP_FOR_LEVEL = {0, 30, 90, 210, 450, 900};
	/** NBT key holding the relic's accumulated XP directly on the stack. */
	public static final String XP_KEY = "relic_xp";
	/**
	 * NBT key for the continuous-passive XP anti-spam timestamp — stores the
	 * game-time (ticks) at which passive XP was last granted.
	 */
	public static final String XP_GATE_KEY = "relic_xp_gate";
	/** Maximum relic level; {@link #XP_FOR_LEVEL} holds one more bar than this. */
	public static final int MAX_LEVEL = XP_FOR_LEVEL.length - 1; // 5
	/**
	 * XP multiplier applied inside {@link #grantRelicXp} when the holder is the
	 * attuned player for this relic.
	 */
	public static final double ATTUNED_XP_MULTIPLIER = 1.25;

	/** XP multiplier per rarity: common ×1, uncommon ×1.5, rare ×2, epic ×2.5. */
	public static double rarityXpScale(ItemStack stack) {
		// A stack without a rarity component scales as common.
		return switch (stack.getOrDefault(DataComponents.RARITY, Rarity.COMMON)) {
			case UNCOMMON -> 1.5;
			case RARE     -> 2.0;
			case EPIC     -> 2.5;
			default       -> 1.0;
		};
	}

	/** Cumulative XP a stack needs to reach {@code level}, scaled by its rarity. */
	public static double xpForLevel(ItemStack stack, int level) {
		// Out-of-range levels clamp to 0..MAX_LEVEL. Rounding keeps thresholds whole: uncommon
		// level 1 is 30 × 1.5 = 45, and a request for level 9 returns the level-5 bar.
		return Math.round(XP_FOR_LEVEL[Math.min(Math.max(level, 0), MAX_LEVEL)] * rarityXpScale(stack));
	}

	/** Sets the relic's XP to the threshold of {@code level}. */
	public static void setLevel(ItemStack stack, int level) {
		// Writing exactly the threshold makes level() report this level with zero progress into
		// it.
		setDouble(stack, XP_KEY, xpForLevel(stack, level));
	}

	/** This relic's current XP, read directly from the stack. */
	public static double relicXp(ItemStack stack) {
		return getDouble(stack, XP_KEY);
	}

	/**
	 * The highest level whose XP threshold this relic has reached (0-5), derived
	 * from its raw XP.
	 */
	public static int level(ItemStack stack) {
		double xp = relicXp(stack);
		int lvl = 0;
		// Every level is scanned and the highest one reached wins. XP exactly on a threshold
		// counts as reached. A common relic with 95 XP is level 2 (90 ≤ 95 < 210).
		for (int i = 1; i <= MAX_LEVEL; i++)
			if (xp >= xpForLevel(stack, i)) lvl = i;
		return lvl;
	}

	/**
	 * Fractional progress toward the NEXT level, clamped to [0, 1]. Returns 1.0
	 * at max level.
	 */
	public static double levelProgress(ItemStack stack) {
		int lvl = level(stack);
		// This early return is required. xpForLevel clamps lvl + 1 back to MAX_LEVEL, so at max
		// level ceil equals floor and the division below would be by zero.
		if (lvl >= MAX_LEVEL) return 1.0;
		double floor = xpForLevel(stack, lvl);
		double ceil  = xpForLevel(stack, lvl + 1);
		// For a common relic with 150 XP: level 2, floor 90, ceil 210, so progress is (150 - 90) /
		// 120 = 0.5. The clamp only matters when stored XP falls outside the level's range, for
		// example a negative value written through setDouble.
		return Math.min(1.0, Math.max(0.0, (relicXp(stack) - floor) / (ceil - floor)));
	}

	/** XP accumulated <em>within</em> the current level — how far past the floor. */
	public static double xpIntoLevel(ItemStack stack) {
		// This is not capped at max level. A common relic with 1000 XP reports 100 here, because
		// everything past the last threshold counts.
		return relicXp(stack) - xpForLevel(stack, level(stack));
	}

	/**
	 * XP span of the current level — the gap from this level's floor to the next
	 * (e.g. level 1 → level 2 is 60 XP for a common relic). Zero at max level.
	 */
	public static double xpSpanOfLevel(ItemStack stack) {
		int lvl = level(stack);
		// Same clamp issue as levelProgress: without the max-level check the span would come out
		// as 0 by subtraction anyway, but it is spelled out explicitly.
		return lvl >= MAX_LEVEL ? 0 : xpForLevel(stack, lvl + 1) - xpForLevel(stack, lvl);
	}

	/**
	 * Continuous-passive XP: grant {@code amount} only if the per-stack
	 * anti-spam gate (stored game-time in {@link #XP_GATE_KEY}) says it's been
	 * at least {@code cooldownTicks} since the last grant.
	 *
	 * @param stack  the relic
	 * @param amount raw XP intended for this grant
	 * @param source the holder — used for the world clock and the attuned-player
	 *               multiplier inside {@link #grantRelicXp}
	 * @param cooldownTicks minimum game ticks between successive grants
	 */
	public static void grantContinuousXp(ItemStack stack, double amount, Entity source, int cooldownTicks) {
		if (stack.isEmpty() || source == null) return;
		double now = source.level().getGameTime();
		double last = getDouble(stack, XP_GATE_KEY);
		// Reset gates from the future (e.g. world time rolled back) so the
		// grant isn't throttled against a stranded timestamp.
		if (last > now) last = 0;
		// A zero gate means no grant has been recorded yet (or the gate was just reset), so the
		// first grant always passes. With a cooldown of 20, a gate of 1000 blocks grants at tick
		// 1015 and allows one at tick 1020.
		if (last != 0 && now - last < cooldownTicks) return;
		// The gate is stamped before the grant, so it still advances when grantRelicXp ignores the
		// call because the amount is non-positive.
		setDouble(stack, XP_GATE_KEY, now);
		grantRelicXp(stack, amount, source);
	}

	/**
	 * Grant {@code amount} XP to this relic. If {@code source} is the attuned
	 * player, the amount is multiplied by {@link #ATTUNED_XP_MULTIPLIER} (×1.25).
	 * Plays a chime (pitch 1.5) and fires an action-bar message when the
	 * relic levels up. No-op for non-positive amounts or empty stacks.
	 */
	public static void grantRelicXp(ItemStack stack, double amount, Entity source) {
		if (amount <= 0 || stack.isEmpty()) return;
		// The multiplier is applied before the level comparison, so 10 raw XP becomes 12.5 for the
		// attuned player. A null source still gains XP, but unmultiplied.
		if (source != null && isAttunedTo(stack, source))
			amount *= ATTUNED_XP_MULTIPLIER;
		int before = level(stack);
		setDouble(stack, XP_KEY, relicXp(stack) + amount);
		// If one grant crosses several thresholds, only the final level is announced, and the
		// chime plays once.
		int after = level(stack);
		// The sound and message are for players only. Other entities level the relic silently.
		if (after > before && source instanceof Player p) {
			// Audible level-up chime + an action-bar notice.
			playSoundAt(p.level(), p.getX(), p.getY(), p.getZ(),
					"block.note_block.chime", 1.0F, 1.5F);
			statusActionbar(p, "§bYour " + stack.getHoverName().getString()
					+ " reached §b§lLevel " + after + "§r§b!");
		}
	}
}
