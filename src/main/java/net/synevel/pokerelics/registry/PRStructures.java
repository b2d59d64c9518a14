/*
 * Declares the steel bunker's structure piece type in a pokerelics deferred register.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.world.structure.SteelBunkerPiece;

public class PRStructures {
  public static final DeferredRegister<StructurePieceType> REGISTRY = DeferredRegister.create(Registries.STRUCTURE_PIECE, "pokerelics");

  /**
   * The cast picks ContextlessType, so loading a saved piece calls the SteelBunkerPiece
   * constructor with only its compound tag and no serialization context.
   */
  public static final DeferredHolder<StructurePieceType, StructurePieceType> STEEL_BUNKER_PIECE = REGISTRY.register(
    "steel_bunker_piece", () -> (StructurePieceType.ContextlessType) SteelBunkerPiece::new);
}
