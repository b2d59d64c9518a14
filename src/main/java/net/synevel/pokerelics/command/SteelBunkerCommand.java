/*
 * Registers an operator-only /steelbunker command with an optional block-position argument, then
 * builds a SteelBunkerPiece at the chosen origin. Both branches lead to place, which constructs
 * the piece, has it write its blocks into the source's level through postProcess, and reports the
 * coordinates.
 */
package net.synevel.pokerelics.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.synevel.pokerelics.world.structure.SteelBunkerPiece;

// /steelbunker [pos] — GM tool that places a Steel Bunker structure piece.
//
// pos defaults to the command source's position when omitted.
@EventBusSubscriber
public class SteelBunkerCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.literal("steelbunker").requires(stack -> stack.hasPermission(2))
						.executes(arguments -> place(arguments, BlockPos.containing(arguments.getSource().getPosition())))
						.then(Commands.argument("pos", BlockPosArgument.blockPos())
								.executes(arguments -> place(arguments, BlockPosArgument.getLoadedBlockPos(arguments, "pos")))));
	}

	private static int place(CommandContext<CommandSourceStack> arguments, BlockPos origin) throws CommandSyntaxException {
		ServerLevel level = arguments.getSource().getLevel();
		SteelBunkerPiece piece = new SteelBunkerPiece(origin);
		// Structure pieces place their blocks during postProcess, not in the constructor.
		piece.postProcess(level, level.structureManager(), level.getChunkSource().getGenerator(),
				level.getRandom(), piece.getBoundingBox(), new ChunkPos(origin), origin);
		arguments.getSource()
				.sendSuccess(() -> Component.literal("Placed steel bunker at " + origin.getX() + ", " + origin.getY() + ", " + origin.getZ()), true);
		// Returns 1 as the success count.
		return 1;
	}
}
