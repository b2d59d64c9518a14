// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.*;

public final class Blocks {
	public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission().replaceable()));
	public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
	/**
	 * The game uses TargetBlock here; this is a plain Block.
	 */
	public static final Block TARGET = register("target", new Block(BlockBehaviour.Properties.of()));
	/**
	 * The game's iron bars are IronBarsBlock, which connects to neighbours.
	 */
	public static final Block IRON_BARS = register("iron_bars", new Block(BlockBehaviour.Properties.of()));
	public static final Block SPORE_BLOSSOM = register("spore_blossom", new Block(BlockBehaviour.Properties.of().noCollission()));
	/**
	 * No light level is set; the game's sea lantern gives 15.
	 */
	public static final Block SEA_LANTERN = register("sea_lantern", new Block(BlockBehaviour.Properties.of()));
	public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.of()) {
		@Override
		protected int getSignal(BlockState state, LevelAccessor level, BlockPos pos, Direction direction) {
			return 15;
		}
	});
	public static final Block SMOOTH_QUARTZ = register("smooth_quartz", new Block(BlockBehaviour.Properties.of()));
	public static final Block PRISMARINE = register("prismarine", new Block(BlockBehaviour.Properties.of()));
	public static final Block PRISMARINE_STAIRS = stairs("prismarine_stairs", PRISMARINE);
	public static final Block PRISMARINE_BRICKS = register("prismarine_bricks", new Block(BlockBehaviour.Properties.of()));
	public static final Block NETHER_BRICKS = register("nether_bricks", new Block(BlockBehaviour.Properties.of()));
	public static final Block NETHER_BRICK_STAIRS = stairs("nether_brick_stairs", NETHER_BRICKS);
	public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", new Block(BlockBehaviour.Properties.of()));
	public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(BlockBehaviour.Properties.of()));
	public static final Block MOSSY_COBBLESTONE_STAIRS = stairs("mossy_cobblestone_stairs", MOSSY_COBBLESTONE);
	public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks", new Block(BlockBehaviour.Properties.of()));

	private Blocks() {
	}

	private static Block stairs(String id, Block base) {
		// Bare properties, where the game copies the base block's.
		return register(id, new StairBlock(base.defaultBlockState(), BlockBehaviour.Properties.of()));
	}

	private static Block register(String id, Block block) {
		return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
	}
}
