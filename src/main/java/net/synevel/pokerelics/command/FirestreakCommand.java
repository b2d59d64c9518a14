/*
 * Registers an operator-only /firestreak command that edits Firestreak state for targeted players
 * who wear the Vigor Candle. Each of the six leaf branches runs through run, which skips execution
 * when the source is not an entity. It then runs forEachWearer, which resolves the player
 * selector, keeps only Vigor Candle wearers and hands each one to a lambda specific to that
 * branch. Duration lives on the worn relic stack as activation_timer, while counter and chance
 * live in the player's PRVariables attachment, with chance kept as a fraction from 0 to 1.
 * Feedback goes back through tell, which reaches only player sources.
 */
package net.synevel.pokerelics.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.DecimalFormat;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRelics;

// /firestreak <targets> (duration|counter|chance) (add|set) <amount> — GM tool for the
// Vigor Candle's Firestreak. Only applies to players wearing the Vigor Candle.
@EventBusSubscriber
public class FirestreakCommand {
	/**
	 * Permission level 2 limits the command to operators. Duration and counter accept any
	 * non-negative double, and chance is bounded to 0–100 as a percentage. As a result, add
	 * branches never lower a value and set branches never write a negative one.
	 */
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.literal("firestreak").requires(stack -> stack.hasPermission(2))
						.then(Commands.argument("targets", EntityArgument.players())
								.then(Commands.literal("duration").then(Commands.literal("add").then(Commands.argument("duration", DoubleArgumentType.doubleArg(0)).executes(arguments -> run(arguments, FirestreakCommand::durationAdd)))).then(Commands.literal("set").then(Commands.argument("duration", DoubleArgumentType.doubleArg(0)).executes(arguments -> run(arguments, FirestreakCommand::durationSet)))))
								.then(Commands.literal("counter").then(Commands.literal("add").then(Commands.argument("count", DoubleArgumentType.doubleArg(0)).executes(arguments -> run(arguments, FirestreakCommand::counterAdd)))).then(Commands.literal("set").then(Commands.argument("count", DoubleArgumentType.doubleArg(0)).executes(arguments -> run(arguments, FirestreakCommand::counterSet)))))
								.then(Commands.literal("chance").then(Commands.literal("add").then(Commands.argument("chance", DoubleArgumentType.doubleArg(0, 100)).executes(arguments -> run(arguments, FirestreakCommand::chanceAdd)))).then(Commands.literal("set").then(Commands.argument("chance", DoubleArgumentType.doubleArg(0, 100)).executes(arguments -> run(arguments, FirestreakCommand::chanceSet)))))));
	}

	private interface Branch {
		void apply(CommandContext<CommandSourceStack> arguments, Entity source);
	}

	/**
	 * Command sources without an entity, such as the server console, reach no branch at all. The
	 * result is 0 whatever the branch did.
	 */
	private static int run(CommandContext<CommandSourceStack> arguments, Branch branch) {
		Entity source = arguments.getSource().getEntity();
		if (source != null)
			branch.apply(arguments, source);
		return 0;
	}

	private static void tell(Entity source, String msg) {
		// Non-player sources and client-side players get no message, so feedback for them is
		// silently dropped.
		if (source instanceof Player player && !player.level().isClientSide())
			player.displayClientMessage(Component.literal(msg), false);
	}

	private interface WearerAction {
		void apply(Entity target, ItemStack worn);
	}

	/**
	 * noun only fills the failure text, e.g. "Could not set Firestreak count for <name>, as ...".
	 * A selector error aborts the whole loop and is relayed to the source. A target without the
	 * candle is reported and skipped, and the remaining targets are still processed.
	 */
	private static void forEachWearer(CommandContext<CommandSourceStack> arguments, Entity source, String noun, WearerAction action) {
		try {
			for (Entity target : EntityArgument.getEntities(arguments, "targets")) {
				ItemStack worn = Relic.wornRelic(target);
				if (worn.getItem() == PRelics.VIGOR_CANDLE.get()) {
					action.apply(target, worn);
				} else {
					tell(source, "Could not " + noun + " for " + target.getDisplayName().getString() + ", as they do not have the Vigor Candle equipped.");
				}
			}
		} catch (CommandSyntaxException e) {
			tell(source, e.getMessage());
		}
	}

	private static void durationAdd(CommandContext<CommandSourceStack> arguments, Entity source) {
		double dur = DoubleArgumentType.getDouble(arguments, "duration");
		forEachWearer(arguments, source, "add Firestreak duration", (target, worn) -> {
			// The timer is read from and written to the worn stack, not to the player's variables.
			Relic.setDouble(worn, "activation_timer", Relic.getDouble(worn, "activation_timer") + dur);
			// DecimalFormat("##") prints no fraction digits and rounds half-even, so 2.5 ticks is
			// reported as "2" and 3.5 as "4".
			tell(source, "Added " + new DecimalFormat("##").format(dur) + " ticks to " + target.getDisplayName().getString() + "'s Firestreak duration ");
		});
	}

	private static void durationSet(CommandContext<CommandSourceStack> arguments, Entity source) {
		double dur = DoubleArgumentType.getDouble(arguments, "duration");
		forEachWearer(arguments, source, "set Firestreak duration", (target, worn) -> {
			Relic.setDouble(worn, "activation_timer", dur);
			tell(source, "Set Firestreak duration to " + new DecimalFormat("##").format(dur) + " ticks for " + target.getDisplayName().getString());
		});
	}

	private static void counterAdd(CommandContext<CommandSourceStack> arguments, Entity source) {
		double count = DoubleArgumentType.getDouble(arguments, "count");
		forEachWearer(arguments, source, "add Firestreak count", (target, worn) -> {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			vars.firestreak_counter += count;
			// Every counter and chance change in this class is followed by markSyncDirty, and any
			// new branch that edits vars keeps that pairing.
			vars.markSyncDirty();
			tell(source, "Added " + new DecimalFormat("##").format(count) + " to " + target.getDisplayName().getString() + "'s Firestreak counter; their count is now " + new DecimalFormat("##").format(vars.firestreak_counter));
		});
	}

	private static void counterSet(CommandContext<CommandSourceStack> arguments, Entity source) {
		double count = DoubleArgumentType.getDouble(arguments, "count");
		forEachWearer(arguments, source, "set Firestreak count", (target, worn) -> {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			vars.firestreak_counter = count;
			vars.markSyncDirty();
			tell(source, "Set Firestreak count to " + new DecimalFormat("##").format(count) + " for " + target.getDisplayName().getString());
		});
	}

	private static void chanceAdd(CommandContext<CommandSourceStack> arguments, Entity source) {
		double chance = DoubleArgumentType.getDouble(arguments, "chance");
		forEachWearer(arguments, source, "add Firestreak chance", (target, worn) -> {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			// chance arrives as a percentage but is stored as a fraction capped at 1. For example,
			// stored 0.6 plus 50 gives 1.1, so it is clamped to 1. Stored 0.6 plus 25 gives 0.85,
			// which "##%" reports as "85%".
			if (vars.firestreak_chance + (chance / 100) >= 1) {
				vars.firestreak_chance = 1;
				vars.markSyncDirty();
				tell(source, "Set Firestreak chance to 100% (max) for " + target.getDisplayName().getString());
			} else {
				vars.firestreak_chance += (chance / 100);
				vars.markSyncDirty();
				tell(source, "Added " + new DecimalFormat("##").format(chance) + "% Firestreak chance for " + target.getDisplayName().getString() + "; current chance is now " + new DecimalFormat("##%").format(vars.firestreak_chance));
			}
		});
	}

	private static void chanceSet(CommandContext<CommandSourceStack> arguments, Entity source) {
		double chance = DoubleArgumentType.getDouble(arguments, "chance");
		forEachWearer(arguments, source, "set Firestreak chance", (target, worn) -> {
			PRVariables.PlayerVariables vars = target.getData(PRVariables.PLAYER_VARIABLES);
			// The argument is bounded to 100, so this branch runs only for exactly 100, and it
			// stores the same 1 that 100/100 would.
			if (chance >= 100) {
				vars.firestreak_chance = 1;
				vars.markSyncDirty();
				tell(source, "Set Firestreak chance to 100% (max) for " + target.getDisplayName().getString());
			} else {
				vars.firestreak_chance = (chance / 100);
				vars.markSyncDirty();
				tell(source, "Set Firestreak chance to " + new DecimalFormat("##").format(chance) + "% for " + target.getDisplayName().getString());
			}
		});
	}
}
