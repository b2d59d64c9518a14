// Stand-in for Minecraft's Player (with NeoForge's tick events): inventory, food, abilities, experience and menus.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final FoodData foodData = new FoodData();
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	public int experienceLevel;
	protected GameType gameType = GameType.SURVIVAL;

	public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = profile;
		this.uuid = profile.getId();
		this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
		this.containerMenu = inventoryMenu;
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public boolean isCreative() {
		return gameType == GameType.CREATIVE;
	}

	@Override
	public boolean isSpectator() {
		return gameType == GameType.SPECTATOR;
	}

	@Override
	public boolean canBeSeenAsEnemy() {
		return !isCreative() && super.canBeSeenAsEnemy();
	}

	@Override
	public float getEyeHeight() {
		return 1.62F;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.getName());
	}

	@Override
	public Component getDisplayName() {
		// Minecraft adds team formatting and hover and click events to this name.
		return getName();
	}

	@Override
	public String getScoreboardName() {
		return gameProfile.getName();
	}

	@Override
	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
	}

	@Override
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND)
			inventory.items.set(inventory.selected, stack);
		else
			inventory.offhand.set(0, stack);
	}

	public void giveExperienceLevels(int levels) {
		// This stub only clamps the level, while Minecraft also clears progress and total
		// experience when the level would drop below zero.
		experienceLevel = Math.max(0, experienceLevel + levels);
	}

	public void displayClientMessage(Component message, boolean actionBar) {
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		level().playSound(this, getX(), getY(), getZ(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	public void closeContainer() {
		containerMenu = inventoryMenu;
	}

	/**
	 * randomly is ignored and the item gets no throw velocity in this stub, while Minecraft tosses
	 * it.
	 */
	public ItemEntity drop(ItemStack stack, boolean randomly) {
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
		level().addFreshEntity(item);
		return item;
	}

	/** Hits an entity with the main hand, as a left-click does. */
	public void attack(Entity target) {
		// Only base damage is dealt here, with no attack cooldown, crits, knockback, sweeps or
		// enchantment bonus as in Minecraft.
		ItemStack weapon = getMainHandItem();
		if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))
				&& target instanceof LivingEntity living)
			weapon.hurtEnemy(living, this);
	}

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		super.tick();
		inventory.tick();
		cooldowns.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}
}
