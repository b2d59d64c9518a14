// Stand-in for Minecraft's Scoreboard: teams and who is on them.
package net.minecraft.world.scores;

import java.util.*;

/**
 * Keeps teams by name and each player's team in two maps.
 */
public class Scoreboard {
	private final Map<String, PlayerTeam> teams = new HashMap<>();
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	public PlayerTeam getPlayerTeam(String name) {
		return teams.get(name);
	}

	public PlayerTeam addPlayerTeam(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
		PlayerTeam team = new PlayerTeam(name);
		teams.put(name, team);
		return team;
	}

	public boolean addPlayerToTeam(String player, PlayerTeam team) {
		PlayerTeam old = teamsByPlayer.get(player);
		if (old != null)
			removePlayerFromTeam(player, old);
		teamsByPlayer.put(player, team);
		return team.getPlayers().add(player);
	}

	/**
	 * Removes without checking that the player is on this team; Minecraft throws
	 * IllegalStateException when they are not.
	 */
	public void removePlayerFromTeam(String player, PlayerTeam team) {
		teamsByPlayer.remove(player);
		team.getPlayers().remove(player);
	}

	public PlayerTeam getPlayersTeam(String player) {
		return teamsByPlayer.get(player);
	}
}
