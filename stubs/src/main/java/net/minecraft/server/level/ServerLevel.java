// Stand-in for Minecraft's ServerLevel: the server's world, with the particles it sent and the players the one client sees.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final ServerChunkCache chunkSource = new ServerChunkCache();
	private final StructureManager structureManager = new StructureManager();
	/** Stand-in record of the particles sent to clients, in order. */
	public final List<SentParticles> particles = new ArrayList<>();

	public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
	}

	public ServerLevel(MinecraftServer server, LevelData levelData) {
		super(levelData, server.registryAccess(), false);
		this.server = server;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	public List<ServerPlayer> players() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : getAllEntities())
			if (e instanceof ServerPlayer p)
				out.add(p);
		return out;
	}

	/** Before the tick, the client gets a copy of each other player within the view distance (10 chunks), once. */
	@Override
	public void tick() {
		Minecraft mc = Minecraft.getInstance();
		ServerPlayer viewer = mc.player == null ? null : server.getPlayerList().getPlayer(mc.player.getUUID());
		for (ServerPlayer p : players())
			if (viewer != null && p != viewer && p.distanceTo(viewer) <= 160 && mc.level.getEntity(p.getId()) == null) {
				RemotePlayer copy = new RemotePlayer(mc.level, p.getGameProfile());
				copy.setId(p.getId());
				copy.moveTo(p.getX(), p.getY(), p.getZ());
				mc.level.addFreshEntity(copy);
				NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, p));
			}
		super.tick();
	}

	public ServerChunkCache getChunkSource() {
		return chunkSource;
	}

	public StructureManager structureManager() {
		return structureManager;
	}

	public void setDayTime(long time) {
		getLevelData().setDayTime(time);
	}

	/**
	 * Records the particles and returns the count of all players here, unlike Minecraft, which
	 * sends them to players within range and counts only those reached.
	 */
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
		return players().size();
	}
}
