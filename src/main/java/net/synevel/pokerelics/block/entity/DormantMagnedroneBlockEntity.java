/*
 * Holds what a dormant Magnedrone block carries: an optional owner UUID, an integer damage and the
 * game time its power-up started. Each setter saves and pushes a block update, and the same saved
 * tag serves as the client update tag and packet, so clients see powerStart change.
 * DormantMagnedroneBlock reads these values to decide when the drone takes off and copies the
 * saved tag onto the falling-block entity.
 */
package net.synevel.pokerelics.block.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.synevel.pokerelics.registry.PRBlockEntities;

/**
 * What a dormant Magnedrone keeps: its owner, the damage of the item it was
 * placed from and when its power-up started (game time, 0 before). Saved and
 * sent to clients for the power-up flicker.
 */
public class DormantMagnedroneBlockEntity extends BlockEntity {
	@Nullable
	private UUID owner;
	private int damage;
	/**
	 * 0 means not started; otherwise the game time the signal began the power-up, e.g. a start of
	 * 1000 with 30 ticks means take-off from 1030.
	 */
	private long powerStart;

	public DormantMagnedroneBlockEntity(BlockPos pos, BlockState state) {
		super(PRBlockEntities.MAGNEDRONE.get(), pos, state);
	}

	@Nullable
	public UUID getOwner() {
		return owner;
	}

	public void setOwner(@Nullable UUID owner) {
		this.owner = owner;
		changed();
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
		changed();
	}

	public long getPowerStart() {
		return powerStart;
	}

	public void setPowerStart(long gameTime) {
		this.powerStart = gameTime;
		changed();
	}

	private void changed() {
		setChanged();
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// No key is written for a null owner, and loading checks hasUUID to restore null.
		if (owner != null)
			tag.putUUID("Owner", owner);
		tag.putInt("Damage", damage);
		tag.putLong("PowerStart", powerStart);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
		// Missing keys read as 0, so data without them loads as undamaged and not powering up.
		damage = tag.getInt("Damage");
		powerStart = tag.getLong("PowerStart");
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
