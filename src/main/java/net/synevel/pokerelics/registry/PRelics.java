/*
 * Declares the mod's ten relic items in one pokerelics items register. Each entry passes the item
 * class's constructor as the factory, and the register calls it when registration runs. Until then
 * a DeferredItem has no value to give. The string in each call is the registry path under
 * pokerelics, so changing one changes that item's id and breaks anything that refers to the old
 * id.
 */
package net.synevel.pokerelics.registry;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.synevel.pokerelics.item.AncientSpoonItem;
import net.synevel.pokerelics.item.BulbOfAbsorptionItem;
import net.synevel.pokerelics.item.HypnoticPendantItem;
import net.synevel.pokerelics.item.LuckyEggItem;
import net.synevel.pokerelics.item.MultiquiverItem;
import net.synevel.pokerelics.item.RegalAmuletItem;
import net.synevel.pokerelics.item.ShellSprayerItem;
import net.synevel.pokerelics.item.SinisterGloveItem;
import net.synevel.pokerelics.item.VigorCandleItem;
import net.synevel.pokerelics.item.WingedWandItem;

public class PRelics {
  public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("pokerelics");

  /**
   * The first three entries, in this order, are the starters that StarterRelicGUIMenu lists, so
   * button 0 gives this bulb, 1 the candle and 2 the sprayer.
   */
  public static final DeferredItem<Item> BULB_OF_ABSORPTION = REGISTRY.register("bulb_of_absorption", BulbOfAbsorptionItem::new);
  public static final DeferredItem<Item> VIGOR_CANDLE = REGISTRY.register("vigor_candle", VigorCandleItem::new);
  public static final DeferredItem<Item> SHELL_SPRAYER = REGISTRY.register("shell_sprayer", ShellSprayerItem::new);
  public static final DeferredItem<Item> LUCKY_EGG = REGISTRY.register("lucky_egg", LuckyEggItem::new);
  public static final DeferredItem<Item> SINISTER_GLOVE = REGISTRY.register("sinister_glove", SinisterGloveItem::new);
  public static final DeferredItem<Item> MULTIQUIVER = REGISTRY.register("multiquiver", MultiquiverItem::new);
  public static final DeferredItem<Item> ANCIENT_SPOON = REGISTRY.register("ancient_spoon", AncientSpoonItem::new);
  public static final DeferredItem<Item> HYPNOTIC_PENDANT = REGISTRY.register("hypnotic_pendant", HypnoticPendantItem::new);
  public static final DeferredItem<Item> WINGED_WAND = REGISTRY.register("winged_wand", WingedWandItem::new);
  public static final DeferredItem<Item> REGAL_AMULET = REGISTRY.register("regal_amulet", RegalAmuletItem::new);
}
