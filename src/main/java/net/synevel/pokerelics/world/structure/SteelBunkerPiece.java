/*
 * Generates one fixed-size bunker as a structure piece. The constructor anchors a 17 by 9 by 24
 * box at an origin. postProcess then fills that whole volume with steel plating and carves rooms
 * out of it, before adding quartz linings, bars, a target block, three relic pedestals and drones.
 * Each later fill overwrites earlier ones, so the order of calls in postProcess sets the final
 * layout. Positions are written in local coordinates and converted through the piece's
 * orientation, both inside placeBlock and in worldPos.
 */
package net.synevel.pokerelics.world.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.BlockFamilies;
import net.minecraft.data.BlockFamily;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.synevel.pokerelics.block.entity.DisplayBlockEntity;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PREntities;
import net.synevel.pokerelics.registry.PRStructures;
import net.synevel.pokerelics.registry.PRelics;

public class SteelBunkerPiece extends StructurePiece {
    public static final int WIDTH = 17;
    public static final int HEIGHT = 9;
    public static final int DEPTH = 24;

    /**
     * WIDTH / 2 is 8 under integer division, so the door span runs from x 7 to x 9, three blocks
     * centred on the middle column.
     */
    private static final int DOOR_MIN_X = WIDTH / 2 - 1;
    private static final int DOOR_MAX_X = WIDTH / 2 + 1;
    private static final int DOOR_MIN_Y = 1;
    private static final int DOOR_MAX_Y = 3;
    private static final int DOOR_Z = 11;
    private static final int TARGET_X = 7;
    private static final int TARGET_Y = 3;
    private static final int TARGET_Z = 10;
    private static final int ROOF_HEIGHT = 5;
    private static final int BACK_WALL = 22;
    private static final int LEFT_WALL = 15;

    /**
     * The box runs from the origin to origin plus size minus one on each axis, inclusive, so it
     * holds exactly WIDTH by HEIGHT by DEPTH blocks.
     */
    public SteelBunkerPiece(BlockPos origin) {
        super(PRStructures.STEEL_BUNKER_PIECE.get(), 0, new BoundingBox(
                origin.getX(), origin.getY(), origin.getZ(),
                origin.getX() + WIDTH - 1, origin.getY() + HEIGHT - 1, origin.getZ() + DEPTH - 1));
        // With SOUTH, getWorldX and getWorldZ add local x and z to the box minimum, and placeBlock
        // applies this orientation's transform to each state it writes.
        this.setOrientation(Direction.SOUTH);
    }

    /**
     * The base constructor restores the box and orientation from the tag; the layout uses only
     * constants, so no extra fields are read or saved.
     */
    public SteelBunkerPiece(CompoundTag tag) {
        super(PRStructures.STEEL_BUNKER_PIECE.get(), tag);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
    }

    /**
     * placeBlock drops any position outside the given box, so a bunker spanning several chunks is
     * built across several calls, each writing only what its box contains.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        BlockState walls = PRBlocks.STEEL_PLATING.get().defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockState bars = Blocks.IRON_BARS.defaultBlockState();

        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                for (int z = 0; z < DEPTH; z++) {
                    placeBlock(level, walls, x, y, z, box);
                }
            }
        }

        // Front room: x 1 to 15, y 1 to 5, z 1 to 9, with HEIGHT used as the z limit.
        fill(level, air, box, 1, 1, 1, LEFT_WALL, ROOF_HEIGHT, HEIGHT);
        // Back room interior: x 2 to 14, y 1 to 4, z 12 to 21.
        fill(level, air, box, 2, 1, DOOR_Z + 1, LEFT_WALL - 1, ROOF_HEIGHT - 1, BACK_WALL - 1);
        // Opens a 3 by 2 gap at z 10, y 2 to 3, in the wall between the rooms.
        fill(level, air, box, DOOR_MIN_X, TARGET_Y - 1, TARGET_Z, DOOR_MAX_X, TARGET_Y, TARGET_Z);
        // Opens a shaft through the roof above the front room at x 7 to 9, y 6 to 8, z 5 to 6.
        fill(level, air, box, DOOR_MIN_X, ROOF_HEIGHT + 1, 5, DOOR_MAX_X, HEIGHT - 1, HEIGHT - 3);

        // These six fills line the back room with quartz: ceiling at y 5, floor at y 0, side walls
        // at x 1 and 15, end walls at z 11 and 22.
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, 1, HEIGHT - 4, DOOR_Z + 1, LEFT_WALL, ROOF_HEIGHT, BACK_WALL);
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, 1, 0, DOOR_Z + 1, LEFT_WALL, 0, BACK_WALL);
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, 1, 0, DOOR_Z + 1, 1, ROOF_HEIGHT, BACK_WALL);
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, LEFT_WALL, 0, DOOR_Z + 1, LEFT_WALL, ROOF_HEIGHT, BACK_WALL);
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, 1, 0, DOOR_Z, LEFT_WALL, ROOF_HEIGHT, DOOR_Z);
        fill(level, BlockFamilies.SMOOTH_QUARTZ.getBaseBlock().defaultBlockState(), box, 1, 0, BACK_WALL, LEFT_WALL, ROOF_HEIGHT, BACK_WALL);

        // Bars go at x 7 to 9, y 2 to 3, z 9 to 11. The next two calls then punch one air gap at
        // (8, 3, 9) and turn the z 11 layer back to steel, so this order must be kept.
        fill(level, bars, box, DOOR_MIN_X, TARGET_Y - 1, DOOR_Z - 2, DOOR_MAX_X, TARGET_Y, DOOR_Z);
        placeBlock(level, air, WIDTH / 2, TARGET_Y, TARGET_Z - 1, box);
        fill(level, walls, box, DOOR_MIN_X, TARGET_Y - 2, DOOR_Z, DOOR_MAX_X, TARGET_Y, DOOR_Z);
        // The target sits in the z 10 gap at (8, 3, 10), just behind the air gap in the bars.
        placeBlock(level, Blocks.TARGET.defaultBlockState(), WIDTH / 2, TARGET_Y, TARGET_Z, box);

        // Pedestals stand at (4, 1, 17), (8, 1, 19) and (12, 1, 17) inside the back room.
        pedestal(level, box, 4, 1, BACK_WALL - 5, BlockFamilies.PRISMARINE_BRICKS, BlockFamilies.PRISMARINE, new ItemStack(PRelics.SHELL_SPRAYER.get()));
        pedestal(level, box, WIDTH / 2, 1, BACK_WALL - 3, BlockFamilies.RED_NETHER_BRICKS, BlockFamilies.NETHER_BRICKS, new ItemStack(PRelics.VIGOR_CANDLE.get()));
        pedestal(level, box, LEFT_WALL - 3, 1, BACK_WALL - 5, BlockFamilies.MOSSY_STONE_BRICKS, BlockFamilies.MOSSY_COBBLESTONE, new ItemStack(PRelics.BULB_OF_ABSORPTION.get()));

        // Drones at (3, 3, 4) and (9, 3, 6) are always placed; a third at (6, 4, 2) is placed only
        // when nextBoolean returns true.
        spawnDrone(level, box, 3, TARGET_Y, BACK_WALL - 18);
        spawnDrone(level, box, LEFT_WALL - 6, TARGET_Y, BACK_WALL - 16);
        if (random.nextBoolean()) {
            spawnDrone(level, box, LEFT_WALL - 9, TARGET_Y + 1, BACK_WALL - 20);
        }
    }

    /**
     * Bounds are inclusive on each axis, so equal x0 and x1 fill one layer, and reversed bounds
     * fill nothing.
     */
    private void fill(WorldGenLevel level, BlockState state, BoundingBox box,
            int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            placeBlock(level, state, x, y, z, box);
        }
    }

    /**
     * The block entity exists only where placeBlock wrote the block, which it does only inside the
     * box, so the same check guards the lookup before the relic is stored and flagged as a prize.
     */
    private void placeDisplay(WorldGenLevel level, BoundingBox box, int x, int y, int z, ItemStack relic) {
        placeBlock(level, PRBlocks.DISPLAY.get().defaultBlockState(), x, y, z, box);
        BlockPos world = worldPos(x, y, z);
        if (box.isInside(world) && level.getBlockEntity(world) instanceof DisplayBlockEntity display) {
            display.setStored(relic);
            display.setPrize(true);
        }
    }

    /**
     * A pillar gets one stair on each of its four sides, each rotated differently from the default
     * state. A sea lantern goes in the ceiling at y 5, and the display sits on top of the pillar.
     */
    private void pedestal(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockFamily pillar, BlockFamily steps, ItemStack relic) {
        placeBlock(level, pillar.getBaseBlock().defaultBlockState(), x, y, z, box);
        placeBlock(level, steps.get(BlockFamily.Variant.STAIRS).defaultBlockState().rotate(level, worldPos(x, y, z), Rotation.COUNTERCLOCKWISE_90), x + 1, y, z, box);
        placeBlock(level, steps.get(BlockFamily.Variant.STAIRS).defaultBlockState().rotate(level, worldPos(x, y, z), Rotation.CLOCKWISE_90), x - 1, y, z, box);
        placeBlock(level, steps.get(BlockFamily.Variant.STAIRS).defaultBlockState().rotate(level, worldPos(x, y, z), Rotation.CLOCKWISE_180), x, y, z + 1, box);
        placeBlock(level, steps.get(BlockFamily.Variant.STAIRS).defaultBlockState(), x, y, z - 1, box);
        placeBlock(level, Blocks.SEA_LANTERN.defaultBlockState(), x, TARGET_Y + 2, z, box);
        placeDisplay(level, box, x, y + 1, z, relic);
    }

    /**
     * The box check keeps calls whose box does not contain this position from adding the drone.
     */
    private void spawnDrone(WorldGenLevel level, BoundingBox box, int x, int y, int z) {
        BlockPos world = worldPos(x, y, z);
        if (!box.isInside(world)) return;
        MagnedroneEntity drone = PREntities.MAGNEDRONE.get().create(level.getLevel());
        if (drone == null) return;
        // The drone is centred on the block in x and z, with a random yaw from 0 to 360 degrees
        // and zero pitch.
        drone.moveTo(world.getX() + 0.5D, world.getY(), world.getZ() + 0.5D, level.getRandom().nextFloat() * 360.0F, 0);
        drone.finalizeSpawn(level, level.getCurrentDifficultyAt(world), MobSpawnType.STRUCTURE, null);
        drone.setHomePos(world);
        level.addFreshEntity(drone);
    }

    /**
     * This uses the same local-to-world mapping as placeBlock, so box checks and entity positions
     * line up with the placed blocks.
     */
    private BlockPos worldPos(int x, int y, int z) {
        return new BlockPos(this.getWorldX(x, z), this.getWorldY(y), this.getWorldZ(x, z));
    }
}
