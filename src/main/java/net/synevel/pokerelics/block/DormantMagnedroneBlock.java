package net.synevel.pokerelics.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.registry.PREntities;
import net.synevel.pokerelics.registry.PRItems;

/**
 * The dormant Magnedrone. It falls like sand. Placing the Magnedrone item keeps
 * the placer as owner and the item's damage; a redstone signal starts the
 * power-up, and {@link #POWER_UP_TICKS} later an owned Magnedrone takes off from
 * here. Breaking it drops the item with that damage.
 */
public class DormantMagnedroneBlock extends FallingBlock implements EntityBlock {
	public static final MapCodec<DormantMagnedroneBlock> CODEC = simpleCodec(properties -> new DormantMagnedroneBlock());
	/** Ticks from the redstone signal until the drone takes off. */
	public static final int POWER_UP_TICKS = 30;

	public DormantMagnedroneBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).sound(SoundType.METAL).strength(3f, 6f).noOcclusion());
	}

	@Override
	protected MapCodec<? extends FallingBlock> codec() {
		return CODEC;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DormantMagnedroneBlockEntity(pos, state);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		if (level.getBlockEntity(pos) instanceof DormantMagnedroneBlockEntity drone) {
			if (placer != null)
				drone.setOwner(placer.getUUID());
			drone.setDamage(stack.getDamageValue());
		}
		startPowerUp(level, pos);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, neighbor, neighborPos, movedByPiston);
		startPowerUp(level, pos);
	}

	/** With a redstone signal and no power-up yet, starts it and schedules the take-off. */
	private void startPowerUp(Level level, BlockPos pos) {
		if (!level.isClientSide() && level.hasNeighborSignal(pos)
				&& level.getBlockEntity(pos) instanceof DormantMagnedroneBlockEntity drone && drone.getPowerStart() == 0) {
			drone.setPowerStart(level.getGameTime());
			level.scheduleTick(pos, this, POWER_UP_TICKS);
		}
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!(level.getBlockEntity(pos) instanceof DormantMagnedroneBlockEntity dormant))
			super.tick(state, level, pos, random);
		else if (dormant.getPowerStart() != 0 && level.getGameTime() - dormant.getPowerStart() >= POWER_UP_TICKS)
			takeOff(level, pos, dormant);
		else {
			// early (a fall check): the take-off may have been dropped, so schedule the rest of the power-up
			if (dormant.getPowerStart() != 0)
				level.scheduleTick(pos, this, (int) (dormant.getPowerStart() + POWER_UP_TICKS - level.getGameTime()));
			// owner, damage and power-up fall with the block
			if (isFree(level.getBlockState(pos.below())) && pos.getY() >= level.getMinBuildHeight()) {
				CompoundTag data = dormant.saveWithoutMetadata(level.registryAccess());
				FallingBlockEntity.fall(level, pos, state).blockData = data;
			}
		}
	}

	/** Replaces the block with an owned Magnedrone whose health matches the archived damage and whose home is here. */
	private static void takeOff(ServerLevel level, BlockPos pos, DormantMagnedroneBlockEntity dormant) {
		MagnedroneEntity drone = PREntities.MAGNEDRONE.get().create(level);
		if (drone == null)
			return;
		drone.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 0, 0);
		drone.setOwnerUUID(dormant.getOwner());
		drone.setHealth(MagnedroneEntity.healthForDamage(drone.getMaxHealth(), dormant.getDamage()));
		drone.setHomePos(pos);
		level.removeBlock(pos, false);
		level.addFreshEntity(drone);
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		if (!level.isClientSide() && !player.isCreative() && level.getBlockEntity(pos) instanceof DormantMagnedroneBlockEntity drone) {
			ItemStack item = new ItemStack(PRItems.MAGNEDRONE.get());
			item.setDamageValue(drone.getDamage());
			Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), item);
		}
		return super.playerWillDestroy(level, pos, state, player);
	}
}
