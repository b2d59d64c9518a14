// Stand-in for Minecraft's BlockState: a block with its facing, dispatching to the block's behaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Two states are equal when block and facing match, and facing is the only property; Minecraft
 * states carry full property maps and are shared instances.
 */
public record BlockState(Block getBlock, Direction facing) {
	public boolean is(Block block) {
		return getBlock == block;
	}

	/**
	 * Only Blocks.AIR counts; in Minecraft cave air and void air are air too.
	 */
	public boolean isAir() {
		return getBlock == Blocks.AIR;
	}

	public boolean canBeReplaced() {
		return getBlock.properties.replaceable;
	}

	public boolean hasCollision() {
		return getBlock.properties.hasCollision;
	}


	public BlockState withFacing(Direction facing) {
		return new BlockState(getBlock, facing);
	}

	/** NeoForge: rotation that may look at the world. */
	public BlockState rotate(LevelAccessor level, BlockPos pos, Rotation rotation) {
		return getBlock.rotate(this, rotation);
	}

	public RenderShape getRenderShape() {
		return getBlock.getRenderShape(this);
	}

	public int getSignal(LevelAccessor level, BlockPos pos, Direction direction) {
		return getBlock.getSignal(this, level, pos, direction);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return getBlock.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) {
		getBlock.onPlace(this, level, pos, old, moved);
	}

	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) {
		getBlock.onRemove(this, level, pos, newState, moved);
	}

	public void handleNeighborChanged(Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
		getBlock.neighborChanged(this, level, pos, neighbor, neighborPos, moved);
	}

	public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return getBlock.updateShape(this, direction, neighborState, level, pos, neighborPos);
	}

	public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
		getBlock.tick(this, level, pos, random);
	}
}
