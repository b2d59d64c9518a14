// Stand-in for Minecraft's FallingBlock: with nothing below it, it turns into a falling block entity.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
	public FallingBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected abstract MapCodec<? extends FallingBlock> codec();

	/**
	 * Fire and liquids do not count as free here, unlike Minecraft, where a falling block also
	 * drops through them.
	 */
	public static boolean isFree(BlockState state) {
		return state.isAir() || state.canBeReplaced();
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
		level.scheduleTick(pos, this, 2);
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		if (level instanceof Level l)
			l.scheduleTick(pos, this, 2);
		return state;
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (isFree(level.getBlockState(pos.below())) && pos.getY() >= level.getMinBuildHeight())
			falling(FallingBlockEntity.fall(level, pos, state));
	}

	protected void falling(FallingBlockEntity entity) {
	}
}
