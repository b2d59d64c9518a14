// Stand-in for Minecraft's LevelData: a world's clocks and game rules.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public class LevelData {
	long gameTime, dayTime;
	private final GameRules gameRules = new GameRules();

	public GameRules getGameRules() {
		return gameRules;
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setGameTime(long time) {
		gameTime = time;
	}

	public void setDayTime(long time) {
		dayTime = time;
	}
}
