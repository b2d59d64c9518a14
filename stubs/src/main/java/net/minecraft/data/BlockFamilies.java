// Stand-in for Minecraft's BlockFamilies: the vanilla families the mod names.
package net.minecraft.data;

import net.minecraft.world.level.block.Blocks;

public final class BlockFamilies {
	/**
	 * Families here carry a stairs variant at most, so get for a slab or wall gives null, while
	 * vanilla also registers these families' slabs and walls.
	 */
	public static final BlockFamily SMOOTH_QUARTZ = new BlockFamily(Blocks.SMOOTH_QUARTZ);
	public static final BlockFamily PRISMARINE = new BlockFamily(Blocks.PRISMARINE).with(BlockFamily.Variant.STAIRS, Blocks.PRISMARINE_STAIRS);
	public static final BlockFamily PRISMARINE_BRICKS = new BlockFamily(Blocks.PRISMARINE_BRICKS);
	public static final BlockFamily NETHER_BRICKS = new BlockFamily(Blocks.NETHER_BRICKS).with(BlockFamily.Variant.STAIRS, Blocks.NETHER_BRICK_STAIRS);
	public static final BlockFamily RED_NETHER_BRICKS = new BlockFamily(Blocks.RED_NETHER_BRICKS);
	public static final BlockFamily MOSSY_COBBLESTONE = new BlockFamily(Blocks.MOSSY_COBBLESTONE).with(BlockFamily.Variant.STAIRS, Blocks.MOSSY_COBBLESTONE_STAIRS);
	public static final BlockFamily MOSSY_STONE_BRICKS = new BlockFamily(Blocks.MOSSY_STONE_BRICKS);

	private BlockFamilies() {
	}
}
