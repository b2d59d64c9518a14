// Stand-in for Minecraft's FallingBlockEntity: a block falling until it lands and is placed again.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private BlockState blockState = Blocks.AIR.defaultBlockState();
	public CompoundTag blockData;

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
		entity.blockState = state;
		entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		level.addFreshEntity(entity);
		return entity;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	@Override
	public void tick() {
		super.tick();
		setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
		move(getDeltaMovement());
		if (onGround()) {
			BlockPos pos = blockPosition();
			if (level().getBlockState(pos).canBeReplaced()) {
				level().setBlock(pos, blockState, 3);
				if (blockData != null && level().getBlockEntity(pos) != null)
					level().getBlockEntity(pos).loadWithComponents(blockData, level().registryAccess());
			}
			// This stub discards the entity even when the block could not be placed, while
			// Minecraft can drop it as an item.
			discard();
		} else
			setDeltaMovement(getDeltaMovement().multiply(0.98, 0.98, 0.98));
	}
}
