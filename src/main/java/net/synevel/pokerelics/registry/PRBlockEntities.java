/*
 * Registers block entity types under the pokerelics namespace, each tied to one block held in
 * PRBlocks. Each type is built inside a supplier, so nothing here runs until the registry fires.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.block.entity.DisplayBlockEntity;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;

public class PRBlockEntities {
  public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister
    .create(Registries.BLOCK_ENTITY_TYPE, "pokerelics");

  /**
   * Blocks are registered before block entity types, so PRBlocks.DISPLAY.get() already resolves
   * when this supplier runs. Passing null to build gives no data-fixer type.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DisplayBlockEntity>> DISPLAY = REGISTRY
    .register("display", () -> BlockEntityType.Builder.of(DisplayBlockEntity::new,
      new Block[]{PRBlocks.DISPLAY.get()}
    ).build(null));

  /**
   * The same pattern as DISPLAY. Only the block in the array may host this block entity.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DormantMagnedroneBlockEntity>> MAGNEDRONE = REGISTRY
    .register("magnedrone", () -> BlockEntityType.Builder.of(DormantMagnedroneBlockEntity::new,
      new Block[]{PRBlocks.MAGNEDRONE.get()}
    ).build(null));
}
