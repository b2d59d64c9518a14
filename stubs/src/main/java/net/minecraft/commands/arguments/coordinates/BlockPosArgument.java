// Stand-in for Minecraft's BlockPosArgument: reads "x y z" (numbers, ~ or ~n) into Coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<Coordinates> {
	private BlockPosArgument() {
	}

	public static BlockPosArgument blockPos() {
		return new BlockPosArgument();
	}

	public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		BlockPos pos = context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
		// Only world bounds are checked here; Minecraft also rejects positions in unloaded chunks.
		if (!context.getSource().getLevel().isInWorldBounds(pos))
			throw new CommandSyntaxException("Out of world");
		return pos;
	}

	@Override
	public Coordinates parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		Coordinates.Axis x = axis(reader);
		Coordinates.Axis y = next(reader, start);
		Coordinates.Axis z = next(reader, start);
		return new Coordinates(x, y, z);
	}

	private static Coordinates.Axis next(StringReader reader, int start) throws CommandSyntaxException {
		if (!reader.canRead() || reader.peek() != ' ') {
			reader.setCursor(start);
			throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
		}
		reader.skip();
		return axis(reader);
	}

	private static Coordinates.Axis axis(StringReader reader) throws CommandSyntaxException {
		if (!reader.canRead() || reader.peek() == ' ')
			throw new CommandSyntaxException("Expected coordinate");
		// Only numbers and ~ are read here; Minecraft also accepts ^ local coordinates.
		if (reader.peek() != '~')
			return new Coordinates.Axis(false, reader.readDouble());
		reader.skip();
		boolean offset = reader.canRead() && reader.peek() != ' ';
		return new Coordinates.Axis(true, offset ? reader.readDouble() : 0);
	}
}
