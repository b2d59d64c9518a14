/*
 * Stores the display's relic stack and a prize flag; each setter marks the entity dirty and pushes
 * a block update. saveAdditional and loadAdditional write and read the two values under Stored and
 * Prize, and the update tag and packet reuse that saved data, which is how clients learn what to
 * show.
 */
package net.synevel.pokerelics.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.synevel.pokerelics.registry.PRBlockEntities;

/** Holds the Display block's relic and whether it is a bunker prize; both are saved and sent to clients. */
public class DisplayBlockEntity extends BlockEntity {
	/**
	 * Starts as EMPTY, not null; getStored returns this same object, so a caller that changes it
	 * changes the display.
	 */
	private ItemStack stored = ItemStack.EMPTY;
	private boolean prize;

	public DisplayBlockEntity(BlockPos pos, BlockState state) {
		super(PRBlockEntities.DISPLAY.get(), pos, state);
	}

	public ItemStack getStored() {
		return stored;
	}

	public void setStored(ItemStack stack) {
		stored = stack;
		changed();
	}

	public void setPrize(boolean prize) {
		this.prize = prize;
		changed();
	}

	/**
	 * level is null before the entity is in a world, so then only the dirty flag is set; flag 3
	 * notifies neighbours and sends the change to clients.
	 */
	private void changed() {
		setChanged();
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// saveOptional writes an empty tag for an empty stack, and parseOptional turns that back
		// into EMPTY.
		tag.put("Stored", stored.saveOptional(registries));
		tag.putBoolean("Prize", prize);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		stored = ItemStack.parseOptional(registries, tag.getCompound("Stored"));
		prize = tag.getBoolean("Prize");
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
