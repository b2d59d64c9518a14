// Stand-in for Minecraft's BlockItem: places its block (NeoForge fires the place event).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace())
			return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(context);
		if (state == null)
			return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockState old = level.getBlockState(context.getClickedPos());
		level.setBlock(context.getClickedPos(), state, 11);
		block.setPlacedBy(level, context.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
		if (!level.isClientSide() && NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, context.getClickedPos(), state, context.getPlayer())).isCanceled()) {
			level.setBlock(context.getClickedPos(), old, 11);
			return InteractionResult.FAIL;
		}
		if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild)
			context.getItemInHand().shrink(1);
		// This stub plays no placement sound, unlike Minecraft's BlockItem.
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
