/*
 * Registers the mod's blocks. Four steel plating variants share one set of metal properties, and
 * two blocks are backed by the block entity types in PRBlockEntities.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.block.DisplayBlock;
import net.synevel.pokerelics.block.DormantMagnedroneBlock;

public class PRBlocks {
  public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("pokerelics");

  public static final DeferredBlock<Block> STEEL_PLATING = REGISTRY.register("steel_plating",
    () -> new Block(plating()));

  /**
   * Returns a new Properties on every call, so each variant gets its own builder instead of
   * sharing a mutable one. Hardness is 50 and blast resistance is 1200.
   * requiresCorrectToolForDrops means the block drops nothing unless it is mined with a suitable
   * tool.
   */
  private static BlockBehaviour.Properties plating() {
    return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).sound(SoundType.METAL)
      .strength(50f, 1200f).requiresCorrectToolForDrops()
      .instrument(NoteBlockInstrument.IRON_XYLOPHONE);
  }

  /**
   * Stairs copy their look from the plating's default state. The supplier calls
   * STEEL_PLATING.get() lazily, and that only works because the plating block is registered
   * earlier in this same register.
   */
  public static final DeferredBlock<StairBlock> STEEL_PLATING_STAIRS = REGISTRY.register(
    "steel_plating_stairs",
    () -> new StairBlock(PRBlocks.STEEL_PLATING.get().defaultBlockState(), plating()));

  public static final DeferredBlock<SlabBlock> STEEL_PLATING_SLAB = REGISTRY.register(
    "steel_plating_slab",
    () -> new SlabBlock(plating()));

  public static final DeferredBlock<WallBlock> STEEL_PLATING_WALL = REGISTRY.register(
    "steel_plating_wall",
    () -> new WallBlock(plating()));

  /**
   * PRBlockEntities.DISPLAY names this block as its only valid block, so renaming or removing it
   * breaks that type.
   */
  public static final DeferredBlock<DisplayBlock> DISPLAY = REGISTRY.register("display", DisplayBlock::new);

  public static final DeferredBlock<DormantMagnedroneBlock> MAGNEDRONE = REGISTRY.register("magnedrone",
    DormantMagnedroneBlock::new);
}
