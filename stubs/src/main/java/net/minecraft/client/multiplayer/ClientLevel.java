// Stand-in for Minecraft's ClientLevel: the client's view of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
	public ClientLevel(LevelData levelData, RegistryAccess registryAccess) {
		super(levelData, registryAccess, true);
	}
}
