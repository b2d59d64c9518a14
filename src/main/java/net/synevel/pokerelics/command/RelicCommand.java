/*
 * Registers an operator-only /relic command whose attune and deattune branches bind or unbind the
 * relic held in a single target player's main hand. Both branches run through run, which skips
 * execution for non-entity sources, and both resolve the target with entityArg. Attuning stores a
 * copy of the held stack in the player's PRVariables attachment and writes the player's display
 * name onto the held stack. Deattuning clears both when the stack's recorded name matches the
 * player's current display name.
 */
package net.synevel.pokerelics.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;

// Attune / deattune in main-hand.
//   /relic attune <player>   — bind the Relic in <player>'s main-hand to them
//   /relic deattune <player> — remove the binding (if <player> is attuned to it)
@EventBusSubscriber
public class RelicCommand {
	/**
	 * Membership in this item tag decides which held items count as relics for attuning.
	 */
	private static final TagKey<Item> RELICS = ItemTags.create(ResourceLocation.parse("pokerelics:relics"));

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.literal("relic").requires(stack -> stack.hasPermission(2))
						.then(Commands.literal("attune")
								.then(Commands.argument("player", EntityArgument.players()).executes(arguments -> run(arguments, RelicCommand::attune))))
						.then(Commands.literal("deattune")
								.then(Commands.argument("player", EntityArgument.players()).executes(arguments -> run(arguments, RelicCommand::deattune)))));
	}

	private interface Branch {
		void apply(CommandContext<CommandSourceStack> arguments, Entity source);
	}

	private static int run(CommandContext<CommandSourceStack> arguments, Branch branch) {
		Entity source = arguments.getSource().getEntity();
		if (source != null)
			branch.apply(arguments, source);
		return 0;
	}

	// Sends a chat message back to the command source (players only, server-side).
	private static void tell(Entity source, String msg) {
		if (source instanceof Player player && !player.level().isClientSide())
			player.displayClientMessage(Component.literal(msg), false);
	}

	private static Entity entityArg(CommandContext<CommandSourceStack> arguments, String parameter) {
		try {
			return EntityArgument.getEntity(arguments, parameter);
		} catch (CommandSyntaxException e) {
			tell(arguments.getSource().getEntity(), e.getMessage());
			return null;
		}
	}

	private static void attune(CommandContext<CommandSourceStack> arguments, Entity source) {
		Entity target = entityArg(arguments, "player");
		if (target == null)
			return;
		// A non-living target is treated as holding an empty stack.
		ItemStack held = target instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY;
		if (held.is(RELICS)) {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			vars.attuned_item = held.copy();
			vars.markSyncDirty();
			Relic.setAttunedPlayer(held, target.getDisplayName().getString());
			Relic.awardAttuneAdvancements(target, held);
			tell(source, "Attuned " + target.getDisplayName().getString() + " to the " + held.getDisplayName().getString() + ".");
		} else {
			// The § codes colour the message red and then reset formatting.
			tell(source, "§cRelic must be in main-hand of " + target.getDisplayName().getString() + " in order to attune.§r");
		}
	}

	private static void deattune(CommandContext<CommandSourceStack> arguments, Entity source) {
		Entity target = entityArg(arguments, "player");
		if (target == null)
			return;
		ItemStack held = target instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY;
		String name = target.getDisplayName().getString();
		// The binding is matched by display name string, so any change to the player's display
		// name breaks the match. The name check comes first, which leaves the tag check to
		// separate a relic bound to someone else from a held item that is not a relic.
		if (Relic.attunedPlayer(held).equals(name)) {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			vars.attuned_item = ItemStack.EMPTY.copy();
			vars.markSyncDirty();
			Relic.setAttunedPlayer(held, "");
			tell(source, "Deattuned from the " + held.getDisplayName().getString() + ".");
		} else if (held.is(RELICS)) {
			tell(source, "You are not attuned to this Relic!");
		} else {
			tell(source, "§cAttuned Relic must be in main-hand of " + name + " in order to deattune.§r");
		}
	}
}
