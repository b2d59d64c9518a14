// Stand-in for Minecraft's StairBlock: a facing block that turns with rotation.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class StairBlock extends Block {
	public StairBlock(BlockState base, Properties properties) {
		super(properties);
	}

	@Override
	public BlockState defaultBlockState() {
		return super.defaultBlockState().withFacing(Direction.NORTH);
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state.withFacing(rotation.rotate(state.facing()));
	}
}
