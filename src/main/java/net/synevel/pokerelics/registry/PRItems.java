/*
 * Registers the mod's items under the pokerelics namespace: plain items, the Cinder Wax and
 * Magnedrone items, and a block item for each listed block. Entries are deferred, so their
 * suppliers run only when the item registry fires, and REGISTRY has to be attached to the mod
 * event bus for any of them to exist.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.item.CinderWaxItem;
import net.synevel.pokerelics.item.MagnedroneItem;
import net.synevel.pokerelics.item.PRItem;

public class PRItems {
  public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("pokerelics");

  public static final DeferredItem<Item> ELDER_SEED = REGISTRY.register("elder_seed",
    () -> new PRItem(new Item.Properties()));
  public static final DeferredItem<Item> SOLID_EXPERIENCE = REGISTRY.register("solid_experience",
    () -> new PRItem(new Item.Properties()));
  public static final DeferredItem<Item> CINDER_WAX = REGISTRY.register("cinder_wax", CinderWaxItem::new);
  public static final DeferredItem<Item> MAGNEDRONE = REGISTRY.register("magnedrone", MagnedroneItem::new);

  public static final DeferredItem<Item> STEEL_PLATING = block(PRBlocks.STEEL_PLATING);
  public static final DeferredItem<Item> STEEL_PLATING_STAIRS = block(PRBlocks.STEEL_PLATING_STAIRS);
  public static final DeferredItem<Item> STEEL_PLATING_SLAB = block(PRBlocks.STEEL_PLATING_SLAB);
  public static final DeferredItem<Item> STEEL_PLATING_WALL = block(PRBlocks.STEEL_PLATING_WALL);
  public static final DeferredItem<Item> DISPLAY = block(PRBlocks.DISPLAY);

  private static DeferredItem<Item> block(DeferredBlock<? extends Block> block) {
    // The item reuses its block's registry path, so each block and its item share an id;
    // block.get() is resolved inside the supplier, after blocks are registered.
    return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
  }
}
