/*
 * Lets a player put one relic onto the display and take it back out, keeping the stack in a
 * DisplayBlockEntity that this block creates for its position. useItemOn and useWithoutItem both
 * read the entity's stored stack and change it only on the server, returning a sided success so
 * the client still plays the swing. onRemove drops whatever is stored when the block is replaced
 * by a different block.
 */
package net.synevel.pokerelics.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.synevel.pokerelics.block.entity.DisplayBlockEntity;
import net.synevel.pokerelics.world.inventory.BackSlot;

/**
 * A pedestal showing one relic. Right-click takes the stored relic; right-click
 * with a relic on an empty display puts one in. Breaking it drops what it holds.
 */
public class DisplayBlock extends Block implements EntityBlock {

	public DisplayBlock() {
		// noOcclusion keeps the faces of neighbouring blocks drawn next to the display.
		super(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).sound(SoundType.GLASS).strength(1.5f).noOcclusion());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DisplayBlockEntity(pos, state);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// Passes to the default interaction, which is useWithoutItem, when the held item is not in
		// the relics tag, the entity is missing or the display is already full, so a full display
		// is still emptied while holding a relic.
		if (!stack.is(BackSlot.RELICS) || !(level.getBlockEntity(pos) instanceof DisplayBlockEntity display) || !display.getStored().isEmpty())
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (!level.isClientSide())
			display.setStored(stack.split(1));
		return ItemInteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!(level.getBlockEntity(pos) instanceof DisplayBlockEntity display) || display.getStored().isEmpty())
			return InteractionResult.PASS;
		if (!level.isClientSide()) {
			// The display's own stack goes to the player first, then the display is emptied so the
			// same item is not given or dropped twice.
			ItemHandlerHelper.giveItemToPlayer(player, display.getStored());
			display.setStored(ItemStack.EMPTY);
		}
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// Drops only when the block itself changes; a state change of the same block keeps the
		// entity and its relic.
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DisplayBlockEntity display)
			Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), display.getStored());
		// Runs after the drop because the base method removes the block entity that still holds
		// the stack.
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
