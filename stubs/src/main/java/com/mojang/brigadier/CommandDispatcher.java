// Stand-in for Mojang's Brigadier: holds the command tree, parses a typed line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.*;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return root.getChild(node.getName());
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> last = parse(root, new StringReader(input), source, arguments);
		return last.getCommand().run(new CommandContext<>(source, arguments));
	}

	// Reads the rest of the line below node; returns the node whose command runs. A node the source
	// may not use is as if absent; a literal word that matches wins over the argument nodes.
	private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		if (!reader.canRead()) {
			if (node.getCommand() == null)
				throw new CommandSyntaxException("Unknown or incomplete command");
			return node;
		}
		if (node != root)
			reader.skip();
		int start = reader.getCursor();
		CommandNode<S> literal = node.getChild(reader.readUnquotedString());
		if (literal != null && literal.getType() == null && literal.canUse(source))
			return next(literal, reader, source, arguments);
		reader.setCursor(start);
		CommandSyntaxException error = null;
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() == null || !child.canUse(source))
				continue;
			try {
				arguments.put(child.getName(), child.getType().parse(reader));
				return next(child, reader, source, arguments);
			} catch (CommandSyntaxException e) {
				if (error == null)
					error = e;
				arguments.remove(child.getName());
				reader.setCursor(start);
			}
		}
		if (error != null)
			throw error;
		throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
	}

	private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		if (reader.canRead() && reader.peek() != ' ')
			throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
		return parse(node, reader, source, arguments);
	}
}
