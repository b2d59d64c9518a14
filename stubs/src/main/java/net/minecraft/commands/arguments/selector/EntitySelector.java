// Stand-in for Minecraft's EntitySelector: a player name or @s/@a/@p, resolved against the command source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
	// "@s", "@a", "@p", or a player's name.
	private final String text;

	public EntitySelector(String text) {
		this.text = text;
	}

	public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
		if (!text.startsWith("@")) {
			ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(text);
			return player == null ? List.of() : List.of(player);
		}
		if (!source.hasPermission(2))
			throw new CommandSyntaxException("Selector not allowed");
		List<ServerPlayer> found = new ArrayList<>();
		switch (text) {
			case "@s" -> {
				// A non-player source gives nothing, whereas Minecraft's @s selects any entity.
				if (source.getEntity() instanceof ServerPlayer self)
					found.add(self);
			}
			case "@a" -> found.addAll(source.getServer().getPlayerList().getPlayers());
			// Any other @ text, @e and @r included, means nearest player here, unlike Minecraft.
			default -> source.getLevel().players().stream()
					.min(Comparator.comparingDouble(player -> player.position().distanceToSqr(source.getPosition())))
					.ifPresent(found::add);
		}
		return found;
	}

	public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
		List<? extends Entity> found = findEntities(source);
		if (found.isEmpty())
			throw new CommandSyntaxException("No player was found");
		if (found.size() > 1)
			throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
		return found.get(0);
	}
}
