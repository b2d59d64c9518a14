// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item ECHO_SHARD = register("echo_shard", new Item(new Item.Properties()));
	public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item(new Item.Properties()));
	public static final Item IRON_NUGGET = register("iron_nugget", new Item(new Item.Properties()));
	public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
	public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
	public static final Item TURTLE_SCUTE = register("turtle_scute", new Item(new Item.Properties()));
	public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", new Item(new Item.Properties()));
	/**
	 * Minecraft gives WIND_CHARGE, SPECTRAL_ARROW and TRIDENT their own item subclasses; here they
	 * are plain Item or ArrowItem, so none of their special use behaviour exists.
	 */
	public static final Item WIND_CHARGE = register("wind_charge", new Item(new Item.Properties()));
	public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
	public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
	public static final Item SPECTRAL_ARROW = register("spectral_arrow", new ArrowItem(new Item.Properties()));
	public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
	public static final Item TRIDENT = register("trident", new Item(new Item.Properties().durability(250)));
	public static final Item SPORE_BLOSSOM = block(Blocks.SPORE_BLOSSOM);
	public static final Item STONE = block(Blocks.STONE);
	public static final Item REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK);

	private Items() {
	}

	private static Item block(Block block) {
		return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
	}

	private static Item register(String id, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
	}
}
