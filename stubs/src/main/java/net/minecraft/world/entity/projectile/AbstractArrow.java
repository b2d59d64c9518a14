// Stand-in for Minecraft's AbstractArrow: flies under gravity, carries damage, crit flag and pickup rule.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	private double baseDamage = 2.0;
	private boolean critArrow;
	private ItemStack pickupItemStack = ItemStack.EMPTY;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItem, ItemStack weapon) {
		this(type, level);
		setPos(x, y, z);
		this.pickupItemStack = pickupItem.copy();
		this.pickup = Pickup.ALLOWED;
	}

	public ItemStack getPickupItemStackOrigin() {
		return pickupItemStack;
	}

	public double getBaseDamage() {
		return baseDamage;
	}

	public void setBaseDamage(double damage) {
		baseDamage = damage;
	}

	public boolean isCritArrow() {
		return critArrow;
	}

	public void setCritArrow(boolean crit) {
		critArrow = crit;
	}

	@Override
	public void tick() {
		super.tick();
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0, -0.05, 0));
		// This stub makes no hit checks, does not stick in blocks and applies no air drag, all of
		// which Minecraft's arrow does each tick.
		move(getDeltaMovement());
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}
}
