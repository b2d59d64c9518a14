// Stand-in for Minecraft's StructurePiece: a box of blocks placed in its own oriented coordinates.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.*;

/**
 * Converts piece-local coordinates to world positions through the bounding box and orientation,
 * then places blocks clipped to a given box.
 */
public abstract class StructurePiece {
	protected final StructurePieceType type;
	protected BoundingBox boundingBox;
	protected int genDepth;
	private Direction orientation;

	protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
		this.type = type;
		this.genDepth = genDepth;
		this.boundingBox = box;
	}

	public StructurePiece(StructurePieceType type, CompoundTag tag) {
		this(type, tag.getInt("GD"), box(((IntArrayTag) tag.get("BB")).getAsIntArray()));
		int o = tag.getInt("O");
		setOrientation(o < 0 ? null : Direction.values()[o]);
	}

	private static BoundingBox box(int[] a) {
		return new BoundingBox(a[0], a[1], a[2], a[3], a[4], a[5]);
	}


	protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

	public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}


	public void setOrientation(Direction orientation) {
		this.orientation = orientation;
	}

	protected int getWorldX(int x, int z) {
		if (orientation == null)
			return x;
		return switch (orientation) {
			case NORTH, SOUTH -> boundingBox.minX() + x;
			case WEST -> boundingBox.maxX() - z;
			default -> boundingBox.minX() + z;
		};
	}

	protected int getWorldY(int y) {
		return orientation == null ? y : y + boundingBox.minY();
	}

	protected int getWorldZ(int x, int z) {
		if (orientation == null)
			return z;
		return switch (orientation) {
			case NORTH -> boundingBox.maxZ() - z;
			case SOUTH -> boundingBox.minZ() + z;
			default -> boundingBox.minZ() + x;
		};
	}

	/**
	 * Places the state as given; Minecraft's version also mirrors and rotates the state to match
	 * the piece's orientation.
	 */
	protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
		BlockPos pos = new BlockPos(getWorldX(x, z), getWorldY(y), getWorldZ(x, z));
		if (box.isInside(pos))
			level.setBlock(pos, state, 2);
	}
}
