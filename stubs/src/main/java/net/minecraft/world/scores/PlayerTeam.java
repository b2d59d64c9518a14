// Stand-in for Minecraft's PlayerTeam: a named team with a colour and members.
package net.minecraft.world.scores;

import java.util.*;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
	private final String name;
	private final Set<String> players = new HashSet<>();
	private ChatFormatting color = ChatFormatting.RESET;

	public PlayerTeam(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Set<String> getPlayers() {
		return players;
	}

	public ChatFormatting getColor() {
		return color;
	}

	public void setColor(ChatFormatting color) {
		this.color = color;
	}
}
