// Stand-in for Minecraft's Level: blocks, block entities, entities, clocks and what was heard, in plain maps.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements LevelAccessor {
	public final RandomSource random = RandomSource.create();
	private final boolean isClientSide;
	private final LevelData levelData;
	private final RegistryAccess registryAccess;
	private final Scoreboard scoreboard = new Scoreboard();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	/** Stand-in record of the sounds played and level events fired, in order. */
	public final List<PlayedSound> sounds = new ArrayList<>();
	public final List<int[]> levelEvents = new ArrayList<>();

	public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
	}

	private record ScheduledTick(BlockPos pos, Block block, long due) {
	}

	protected Level(LevelData levelData, RegistryAccess registryAccess, boolean isClientSide) {
		this.levelData = levelData;
		this.registryAccess = registryAccess;
		this.isClientSide = isClientSide;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	@Override
	public LevelData getLevelData() {
		return levelData;
	}

	@Override
	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public MinecraftServer getServer() {
		return null;
	}

	public DamageSources damageSources() {
		return new DamageSources(registryAccess);
	}

	public long getGameTime() {
		return levelData.getGameTime();
	}

	public long getDayTime() {
		return levelData.getDayTime();
	}

	/**
	 * Fixed here, like the 320 top below; Minecraft takes both from the dimension type.
	 */
	public int getMinBuildHeight() {
		return -64;
	}

	public boolean isInWorldBounds(BlockPos pos) {
		return pos.getY() >= getMinBuildHeight() && pos.getY() < 320;
	}

	// ─── Blocks ──────────────────────────────────────────────────────────────

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.equals(state))
			return false;
		if (state.isAir())
			blocks.remove(pos);
		else
			blocks.put(pos, state);
		if (old.getBlock() != state.getBlock()) {
			old.onRemove(this, pos, state, false);
			BlockEntity oldEntity = blockEntities.remove(pos);
			if (oldEntity != null)
				oldEntity.setRemoved();
			if (state.getBlock() instanceof EntityBlock eb) {
				BlockEntity be = eb.newBlockEntity(pos, state);
				if (be != null) {
					be.setLevel(this);
					blockEntities.put(pos, be);
				}
			}
			state.onPlace(this, pos, old, false);
		}
		// Neighbour shape updates run only under flag 1 here and their result is dropped;
		// Minecraft runs them unless flag 16 is set and applies the result.
		if ((flags & 1) != 0)
			for (Direction d : Direction.values()) {
				BlockPos n = pos.relative(d);
				getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), pos, false);
				getBlockState(n).updateShape(d.getOpposite(), state, this, n, pos);
			}
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	/**
	 * dropBlock is ignored and the spot always becomes air; Minecraft drops loot when asked and
	 * keeps any fluid.
	 */
	public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		BlockState state = getBlockState(pos);
		if (state.isAir())
			return false;
		levelEvent(2001, pos, Block.getId(state));
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
	}

	/** Keeps one pending tick per position and block, as the game does: a second one is dropped. */
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(pos) && t.block() == block))
			scheduledTicks.add(new ScheduledTick(pos, block, getGameTime() + delay));
	}

	/**
	 * Only the block's own weak signal is read; Minecraft also counts direct power conducted
	 * through solid blocks.
	 */
	public int getSignal(BlockPos pos, Direction direction) {
		return getBlockState(pos).getSignal(this, pos, direction);
	}

	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction d : Direction.values())
			if (getSignal(pos.relative(d), d) > 0)
				return true;
		return false;
	}

	@Override
	public boolean canSeeSkyFromBelowWater(BlockPos pos) {
		return blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY());
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		return blocks.keySet().stream().filter(p -> p.getX() == x && p.getZ() == z)
				.mapToInt(p -> p.getY() + 1).max().orElse(getMinBuildHeight());
	}

	/** Walks the ray in small steps; any non-air block stops it. */
	public BlockHitResult clip(ClipContext ctx) {
		Vec3 from = ctx.getFrom(), delta = ctx.getTo().subtract(from);
		int steps = Math.max(1, (int) Math.ceil(delta.length() / 0.05));
		BlockPos last = BlockPos.containing(from);
		for (int i = 0; i <= steps; i++) {
			Vec3 at = from.add(delta.scale((double) i / steps));
			BlockPos pos = BlockPos.containing(at);
			if (!getBlockState(pos).isAir()) {
				Direction face = Direction.UP;
				for (Direction d : Direction.values())
					if (pos.relative(d).equals(last))
						face = d;
				return new BlockHitResult(at, face, pos, false);
			}
			last = pos;
		}
		return BlockHitResult.miss(ctx.getTo(), Direction.UP, BlockPos.containing(ctx.getTo()));
	}

	/**
	 * Only full-cube blocks with collision are checked; Minecraft also checks entity collisions
	 * and the world border.
	 */
	public boolean noCollision(Entity entity, AABB box) {
		for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
			for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
				for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
					if (getBlockState(new BlockPos(x, y, z)).hasCollision())
						return false;
		return true;
	}

	public boolean isBlockInLine(Vec3 from, Vec3 to) {
		return clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null)).getType() != HitResult.Type.MISS;
	}

	// ─── Entities ────────────────────────────────────────────────────────────

	@Override
	public boolean addFreshEntity(Entity entity) {
		// An entity whose id is already present silently replaces the old one; Minecraft refuses
		// one whose UUID is already loaded.
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
			return false;
		entities.put(entity.getId(), entity);
		return true;
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public Iterable<Entity> getAllEntities() {
		return List.copyOf(entities.values());
	}

	public Player getPlayerByUUID(UUID uuid) {
		return entities.values().stream().filter(e -> e instanceof Player && e.getUUID().equals(uuid))
				.map(e -> (Player) e).findFirst().orElse(null);
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities.values())
			if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e)))
				out.add(type.cast(e));
		return out;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, e -> true);
	}

	// ─── Sounds and events ───────────────────────────────────────────────────

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
		sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
	}

	public void levelEvent(int type, BlockPos pos, int data) {
		levelEvents.add(new int[]{type, pos.getX(), pos.getY(), pos.getZ(), data});
	}

	// ─── Ticking ─────────────────────────────────────────────────────────────

	/** One game tick: the clocks advance, due block ticks run, then every entity ticks. */
	public void tick() {
		// The day clock always advances here; Minecraft moves it only while the daylight-cycle
		// game rule is on.
		levelData.setGameTime(getGameTime() + 1);
		levelData.setDayTime(getDayTime() + 1);
		for (Iterator<ScheduledTick> it = List.copyOf(scheduledTicks).iterator(); it.hasNext(); ) {
			ScheduledTick t = it.next();
			if (t.due() <= getGameTime()) {
				scheduledTicks.remove(t);
				if (getBlockState(t.pos()).is(t.block()) && this instanceof net.minecraft.server.level.ServerLevel sl)
					getBlockState(t.pos()).tick(sl, t.pos(), random);
			}
		}
		for (Entity e : getAllEntities())
			if (!e.isRemoved() && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
				e.tick();
				NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
			}
		entities.values().removeIf(Entity::isRemoved);
	}
}
