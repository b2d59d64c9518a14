// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and how their clicks reach the world.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	/**
	 * No method here reads the mode, unlike Minecraft, which treats creative, adventure and
	 * spectator apart.
	 */
	private GameType gameMode = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}


	void setGameModeForPlayer(GameType type) {
		gameMode = type;
	}

	/** A player breaking a block: the break event, then the block's reaction, then removal. */
	public boolean destroyBlock(BlockPos pos) {
		Level level = player.level();
		BlockState state = level.getBlockState(pos);
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
			return false;
		state.getBlock().playerWillDestroy(level, pos, state, player);
		// Unlike Minecraft, no drops follow and no tool wears; the block is just removed.
		return level.removeBlock(pos, false);
	}

	/** A right-click in the air with the item in hand. */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
		if (result.getObject() != stack)
			player.setItemInHand(hand, result.getObject());
		return result.getResult();
	}

	/** A right-click on a block: the interact event, the block's own use, then the item's use on it. */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit)).isCanceled())
			return InteractionResult.PASS;
		BlockState state = level.getBlockState(hit.getBlockPos());
		boolean bypass = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
		if (!bypass) {
			ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hit);
			if (itemResult.consumesAction())
				return InteractionResult.CONSUME;
			if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
				InteractionResult blockResult = state.useWithoutItem(level, player, hit);
				if (blockResult.consumesAction())
					return blockResult;
			}
		}
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		return stack.useOn(new UseOnContext(player, hand, hit));
	}
}
