// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names, as constants or by id.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent BUNDLE_INSERT = register("item.bundle.insert");
	public static final SoundEvent BUNDLE_REMOVE_ONE = register("item.bundle.remove_one");
	public static final SoundEvent ENDER_DRAGON_FLAP = register("entity.ender_dragon.flap");
	public static final SoundEvent IRON_DOOR_OPEN = register("block.iron_door.open");
	public static final SoundEvent IRON_DOOR_CLOSE = register("block.iron_door.close");
	public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate");
	public static final SoundEvent BEACON_POWER_SELECT = register("block.beacon.power_select");
	public static final SoundEvent CONDUIT_ACTIVATE = register("block.conduit.activate");
	public static final SoundEvent ANVIL_USE = register("block.anvil.use");
	public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
	public static final SoundEvent ITEM_BREAK = register("entity.item.break");
	public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");

	static {
		// These sounds exist here only in the registry, found by id, while vanilla also exposes
		// each as a constant.
		for (String id : new String[]{"block.note_block.chime", "block.beacon.deactivate", "block.beacon.ambient",
				"item.firecharge.use", "block.bell.resonate", "block.bell.use", "item.bone_meal.use", "entity.wither.spawn",
				"entity.wither.hurt", "entity.player.splash.high_speed", "block.anvil.land", "block.vault.deactivate"})
			register(id);
	}

	private SoundEvents() {
	}

	private static SoundEvent register(String id) {
		ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
		return BuiltInRegistries.SOUND_EVENT.register(rl, new SoundEvent(rl));
	}
}
