package net.synevel.pokerelics.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;

/**
 * Attunement: right-click a block holding a RELIC in the main hand and an ECHO
 * SHARD in the offhand to bind the relic to you. A player can be attuned to
 * only one relic, and the levels spent scale with the relic's rarity.
 */
@EventBusSubscriber
public class RelicAttunementHandler {
	private static final TagKey<Item> RELICS = ItemTags.create(PokerelicsMod.id("relics"));

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getHand() == InteractionHand.MAIN_HAND)
			attune(event.getEntity());
	}

	private static void attune(Entity entity) {
		if (!(entity instanceof Player player) || player.level().isClientSide())
			return;
		ItemStack relic = player.getMainHandItem();
		ItemStack ingredient = player.getOffhandItem();
		if (ingredient.getItem() != Items.ECHO_SHARD || !relic.is(RELICS))
			return;

		PRVariables.PlayerVariables vars = player.getData(PRVariables.PLAYER_VARIABLES);
		if (!vars.attuned_item.isEmpty()) {
			message(player, "§cCannot attune to this relic, as you are already attuned to the "
					+ vars.attuned_item.getDisplayName().getString() + ".§r");
			return;
		}
		if (Relic.isAttuned(relic)) {
			message(player, "§cCannot attune to this relic, as it is already attuned to "
					+ Relic.attunedPlayer(relic) + ".§r");
			return;
		}
		int cost = levelCost(relic.getRarity());
		if (!player.getAbilities().instabuild && player.experienceLevel < cost) {
			message(player, "§cYou need " + cost + " experience levels to attune this relic.§r");
			return;
		}

		// Bind: a copy of the relic is stored on the player, and the relic records the player's name.
		vars.attuned_item = relic.copy();
		vars.markSyncDirty();
		Relic.setAttunedPlayer(relic, player.getDisplayName().getString());
		Relic.awardAttuneAdvancements(player, relic);
		Relic.playChime(player.level(), player.getX(), player.getY(), player.getZ());
		if (!player.getAbilities().instabuild)
			player.giveExperienceLevels(-cost);
		Relic.announceAttune(player, relic);
		ingredient.shrink(1); // the echo shard is consumed
	}

	private static int levelCost(Rarity rarity) {
		return switch (rarity) {
			case UNCOMMON -> 5;
			case RARE -> 7;
			case EPIC -> 10;
			default -> 1;
		};
	}

	private static void message(Player player, String msg) {
		if (player instanceof ServerPlayer)
			player.displayClientMessage(Component.literal(msg), true);
	}
}
