// Stand-in for Minecraft's EntityArgument: reads a player name or @s/@a/@p into an EntitySelector.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
	private EntityArgument() {
	}

	public static EntityArgument players() {
		return new EntityArgument();
	}

	public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		return context.getArgument(name, EntitySelector.class).findSingleEntity(context.getSource());
	}

	public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
		if (found.isEmpty())
			throw new CommandSyntaxException("No player was found");
		return found;
	}

	@Override
	public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		String word = reader.readUnquotedString();
		// Only @s, @a, @p and plain names pass here; Minecraft also takes @e, @r, UUIDs and
		// bracketed selector options.
		boolean selector = word.equals("@s") || word.equals("@a") || word.equals("@p");
		if (!selector && (word.isEmpty() || !word.chars().allMatch(c -> c < 128 && Character.isLetterOrDigit(c) || c == '_'))) {
			reader.setCursor(start);
			throw new CommandSyntaxException(word.startsWith("@") ? "Unknown selector type '" + word + "'" : "Invalid name or UUID");
		}
		return new EntitySelector(word);
	}
}
