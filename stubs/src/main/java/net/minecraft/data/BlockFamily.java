// Stand-in for Minecraft's BlockFamily: a base block and its shaped variants.
package net.minecraft.data;

import java.util.*;

import net.minecraft.world.level.block.Block;

public class BlockFamily {
	private final Block baseBlock;
	private final Map<Variant, Block> variants = new EnumMap<>(Variant.class);

	BlockFamily(Block baseBlock) {
		this.baseBlock = baseBlock;
	}

	public Block getBaseBlock() {
		return baseBlock;
	}

	public Block get(Variant variant) {
		return variants.get(variant);
	}

	BlockFamily with(Variant variant, Block block) {
		variants.put(variant, block);
		return this;
	}

	/**
	 * Vanilla's Variant also has button, door, fence and many more.
	 */
	public enum Variant {
		STAIRS, SLAB, WALL
	}
}
