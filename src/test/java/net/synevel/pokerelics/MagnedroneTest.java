/*
 * Exercises the Magnedrone on the server by building scenes with HostTest helpers and advancing
 * the host tick by tick. The drone helper spawns a drone at a block centre, with or without an
 * owner. useOn right-clicks the top face of a floor block with the main-hand item, which places
 * the dormant block one above it. droneAt finds a drone near a block. The tests follow the item
 * placing a dormant block that redstone wakes into an owned entity, then the entity's laser,
 * movement and targeting goals, anger decay, the owner's interactions and saving. Each test uses
 * fresh spots and newly named players so drones do not react to one another.
 */
package net.synevel.pokerelics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PREntities;
import net.synevel.pokerelics.registry.PRItems;

/** The Magnedrone: deploying it, its goals, its owner's orders and what angers it. */
class MagnedroneTest extends HostTest {

	/**
	 * Spawns at the block's x/z centre and floor height. A null owner passes a null UUID, which
	 * leaves the drone wild.
	 */
	private static MagnedroneEntity drone(BlockPos at, ServerPlayer owner) {
		MagnedroneEntity drone = spawn(PREntities.MAGNEDRONE.get(), at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
		drone.setOwnerUUID(owner == null ? null : owner.getUUID());
		return drone;
	}

	/**
	 * The hit is at the floor's centre on its UP face, so placement lands at floor.above().
	 */
	private static void useOn(ServerPlayer p, BlockPos floor) {
		p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
	}

	@Test
	void theItemDeploysADormantBlockThatRedstoneWakesIntoAnOwnedDrone() {
		ServerPlayer p = player("Surge");
		BlockPos floor = p.blockPosition().offset(2, -1, 0);
		ItemStack broken = stack(PRItems.MAGNEDRONE);
		// At damage 200, deploying is refused with an action-bar message. Steel plating is a valid
		// repair item.
		broken.setDamageValue(200);
		p.setItemInHand(InteractionHand.MAIN_HAND, broken);
		useOn(p, floor);
		assertEquals("\u00a7cThis Magnedrone is too damaged to deploy.", told(p, true).getLast());
		assertTrue(broken.getItem().isValidRepairItem(broken, stack(PRItems.STEEL_PLATING)));

		ItemStack item = stack(PRItems.MAGNEDRONE);
		// At damage 100, deploying works, and the block entity keeps the owner and the damage.
		item.setDamageValue(100);
		p.setItemInHand(InteractionHand.MAIN_HAND, item);
		useOn(p, floor);
		BlockPos at = floor.above();
		DormantMagnedroneBlockEntity dormant = (DormantMagnedroneBlockEntity) level.getBlockEntity(at);
		assertEquals(p.getUUID(), dormant.getOwner());
		assertEquals(100, dormant.getDamage());
		// Redstone placed beside the block records the current game time as its power start.
		level.setBlock(at.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
		assertEquals(level.getGameTime(), dormant.getPowerStart());
		// Waking takes 30 ticks from the power start: after 29 the block is still there.
		host.tick(29);
		assertTrue(level.getBlockState(at).is(PRBlocks.MAGNEDRONE.get()));
		host.tick(1); // redstone came while the fall check was pending: the take-off still comes
		MagnedroneEntity drone = droneAt(at);
		assertTrue(drone.isOwnedBy(p) && level.getBlockState(at).isAir());
		// Health on waking follows from the stored damage. Elsewhere, damage 80 gives 6.0 health
		// and 7.5 health packs back to damage 50.
		assertEquals(MagnedroneEntity.healthForDamage(10, 100), drone.getHealth());
		// Home is the block it woke at.
		assertEquals(at, drone.getHomePos());
	}

	private static MagnedroneEntity droneAt(BlockPos at) {
		// Returns the first drone within one block of the position. List.getFirst throws if there
		// is none.
		return level.getEntitiesOfClass(MagnedroneEntity.class, new net.minecraft.world.phys.AABB(at).inflate(1)).getFirst();
	}

	@Test
	void aDormantDroneKeepsOwnerAndDamageThroughAFallAndWakesOnASignalAlreadyThere() {
		ServerPlayer ash = player("Ash");
		BlockPos high = ash.blockPosition().offset(2, 4, 0), landed = ash.blockPosition().offset(3, 0, 0);
		level.setBlock(high, Blocks.STONE.defaultBlockState(), 3);
		ItemStack item = stack(PRItems.MAGNEDRONE);
		item.setDamageValue(80);
		ash.setItemInHand(InteractionHand.MAIN_HAND, item);
		// The drone is placed against the east face of stone four blocks up, at offset (3,4,0).
		// Forty ticks later it has fallen to offset (3,0,0).
		ash.gameMode.useItemOn(ash, level, item, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(high), Direction.EAST, high, false));
		host.tick(40);
		DormantMagnedroneBlockEntity dormant = (DormantMagnedroneBlockEntity) level.getBlockEntity(landed);
		assertEquals(ash.getUUID(), dormant.getOwner());
		assertEquals(80, dormant.getDamage());
		// Redstone added after landing wakes it within 30 ticks. Damage 80 gives it 6.0 health.
		level.setBlock(landed.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
		host.tick(30);
		assertTrue(droneAt(landed).isOwnedBy(ash));
		assertEquals(6.0f, droneAt(landed).getHealth());

		BlockPos floor = ash.blockPosition().offset(-2, -1, 0);
		// This redstone is already beside the placement spot before deploying, so the wake-up
		// starts from the signal already there and takes 30 ticks again.
		level.setBlock(floor.offset(0, 1, 1), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
		ash.setItemInHand(InteractionHand.MAIN_HAND, stack(PRItems.MAGNEDRONE));
		useOn(ash, floor);
		host.tick(29);
		assertTrue(level.getBlockState(floor.above()).is(PRBlocks.MAGNEDRONE.get()));
		host.tick(1);
		assertTrue(droneAt(floor.above()).isOwnedBy(ash));
	}

	@Test
	void anAngeredDroneChargesThenBurnsItsTargetWithTheLaser() {
		BlockPos at = spot();
		MagnedroneEntity drone = drone(at, null);
		Blaze blaze = spawn(EntityType.BLAZE, at.getX() + 4.5, at.getY(), at.getZ() + 0.5);
		// A wild drone is angered at a blaze four blocks away.
		drone.anger(blaze);
		// The first 50 ticks are charge time and the blaze keeps its full 20 health.
		host.tick(50);
		assertTrue(drone.isAttacking());
		assertEquals(20, blaze.getHealth(), "charging");
		// Tick 51 deals 1.5 damage of the magnedrone_laser type and gives off electric sparks.
		host.tick(1);
		assertEquals(18.5, blaze.getHealth());
		assertEquals("pokerelics.magnedrone_laser", blaze.getLastDamageSource().getMsgId());
		assertEquals(blaze.getId(), drone.getLaserTargetId());
		assertTrue(level.particles.stream().anyMatch(s -> s.type() == ParticleTypes.ELECTRIC_SPARK));
		// After 80 more ticks, the laser target resets to -1 and the attack ends.
		host.tick(80);
		assertEquals(-1, drone.getLaserTargetId());
		assertFalse(drone.isAttacking());
	}

	@Test
	void movementGoalsChaseUnseenTargetsFollowTheOwnerAndPatrolHome() {
		BlockPos at = spot();
		MagnedroneEntity chaser = drone(at, null);
		Blaze hidden = spawn(EntityType.BLAZE, at.getX() + 3.5, at.getY(), at.getZ() + 0.5);
		// This four-high stone wall hides the blaze from the drone.
		for (int y = 0; y < 4; y++)
			level.setBlock(at.offset(2, y, 0), Blocks.STONE.defaultBlockState(), 3);
		chaser.anger(hidden);
		host.tick(1);
		// For an unseen target, navigation aims two blocks above the target's eye height.
		assertEquals(hidden.getEyeY() + 2, chaser.getNavigation().getTargetPos().y, 1e-6);

		ServerPlayer owner = player("Sabrina2");
		// The owner's own spot is far from this drone. One tick of following brings it within four
		// blocks (squared distance under 16).
		MagnedroneEntity follower = drone(at.offset(0, 0, 40), owner);
		follower.setFollowing(true);
		host.tick(1);
		assertTrue(follower.distanceToSqr(owner) < 16, "teleports beside an owner beyond 24 blocks");

		// Twenty blocks west and five up from home is enough for the patrol goal to steer toward
		// home's centre.
		MagnedroneEntity patroller = drone(at.offset(-20, 5, 0), null);
		patroller.setHomePos(at);
		host.tick(1);
		assertEquals(Vec3.atCenterOf(at), patroller.getNavigation().getTargetPos(), "heads home from beyond the leash");
	}

	@Test
	void ownedDronesTargetEnemiesNearHomeOrOwnerAndWhoeverHurtTheOwner() {
		ServerPlayer owner = player("Giovanni");
		BlockPos home = owner.blockPosition();
		MagnedroneEntity guard = drone(home.offset(0, 2, 0), owner);
		guard.setHomePos(home);
		// A blaze five blocks from home is targeted, and the guard is angered, within one tick.
		Blaze intruder = spawn(EntityType.BLAZE, home.getX() + 5, home.getY(), home.getZ());
		host.tick(1);
		assertSame(intruder, guard.getTarget());
		assertTrue(guard.isAngered());

		ServerPlayer rival = player("Blue");
		ServerPlayer master = player("Jessie");
		MagnedroneEntity bodyguard = drone(master.blockPosition().above(2), master);
		bodyguard.setFollowing(true);
		// When a rival hurts the following drone's owner, the drone targets that rival.
		master.hurt(rival.damageSources().playerAttack(rival), 1);
		host.tick(1);
		assertSame(rival, bodyguard.getTarget());
		// The owner's attack does no damage, so health stays at the full 10.
		bodyguard.hurt(master.damageSources().playerAttack(master), 5);
		assertEquals(10, bodyguard.getHealth(), "the owner cannot hurt it");
		// setTarget with the owner is ignored and the rival stays the target.
		bodyguard.setTarget(master);
		assertSame(rival, bodyguard.getTarget(), "never targets its owner");
	}

	@Test
	void angerFadesWithoutATargetSoonerWhenOwnedAndBeyondTheLeash() {
		BlockPos at = spot();
		MagnedroneEntity wild = drone(at, null);
		MagnedroneEntity owned = drone(spot(), player("Koga2"));
		Blaze gone = spawn(EntityType.BLAZE, at.getX() + 2, at.getY(), at.getZ());
		wild.anger(gone);
		owned.anger(gone);
		// Both drones lose their target at once. The owned one calms within 40 ticks; the wild one
		// is still angry.
		gone.discard();
		host.tick(40);
		assertFalse(owned.isAngered());
		assertTrue(wild.isAngered());
		// After 200 ticks in all, the wild drone calms and drops its target.
		host.tick(160);
		assertFalse(wild.isAngered());
		assertNull(wild.getTarget());

		MagnedroneEntity leashed = drone(at.offset(0, 0, -3), null);
		// Home is 37 blocks away. Angered at a distant player, it still calms within 200 ticks.
		leashed.setHomePos(at.offset(0, 0, -40));
		leashed.anger(player("Far"));
		host.tick(200);
		assertFalse(leashed.isAngered(), "beyond 32 blocks from home, anger does not hold");
	}

	@Test
	void ownerOrdersRepairsAndBreakingAndOthersAreRefused() {
		ServerPlayer owner = player("Elesa");
		ServerPlayer stranger = player("Roxie");
		BlockPos at = owner.blockPosition();
		MagnedroneEntity drone = drone(at.offset(2, 0, 0), owner);
		// A stranger's interaction is refused with an action-bar message.
		drone.interact(stranger, InteractionHand.MAIN_HAND);
		assertEquals("\u00a7cThis Magnedrone isn't yours!", told(stranger, true).getLast());

		// One steel plating raises health from 5 to 7.5 and uses up one item.
		drone.setHealth(5);
		owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PRItems.STEEL_PLATING.get(), 2));
		drone.interact(owner, InteractionHand.MAIN_HAND);
		assertEquals(7.5, drone.getHealth());
		assertEquals("\u00a7bMagnedrone repaired", told(owner, true).getLast());
		assertEquals(1, owner.getMainHandItem().getCount());

		owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		// Shift with an empty hand toggles following. The drone is moved up one block first, so
		// turning following off can be seen to set home to its current block.
		owner.setShiftKeyDown(true);
		drone.interact(owner, InteractionHand.MAIN_HAND);
		assertTrue(drone.isFollowing());
		assertEquals(Component.translatable("message.pokerelics.magnedrone.follow").getString(), told(owner, true).getLast());
		drone.moveTo(drone.getX(), drone.getY() + 1, drone.getZ());
		drone.interact(owner, InteractionHand.MAIN_HAND);
		assertFalse(drone.isFollowing());
		assertEquals(drone.blockPosition(), drone.getHomePos());
		owner.setShiftKeyDown(false);

		Arrow arrow = new Arrow(level, at.getX(), at.getY(), at.getZ(), new ItemStack(Items.ARROW), null);
		// Arrow damage is rejected, so hurt returns false.
		assertFalse(drone.hurt(level.damageSources().arrow(arrow, stranger), 3), "arrows bounce off");

		owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.REDSTONE));
		// The drone goes back down to floor height. Then redstone in hand packs it back into a
		// dormant block at its own position, and 7.5 health becomes damage 50.
		drone.moveTo(drone.getX(), at.getY(), drone.getZ());
		drone.interact(owner, InteractionHand.MAIN_HAND);
		assertTrue(drone.isRemoved());
		DormantMagnedroneBlockEntity dormant = (DormantMagnedroneBlockEntity) level.getBlockEntity(drone.blockPosition());
		assertEquals(50, dormant.getDamage());

		MagnedroneEntity doomed = drone(at.offset(-2, 0, 0), owner);
		// A killing hit removes the drone and drops its item at MAX_DAMAGE.
		doomed.hurt(stranger.damageSources().playerAttack(stranger), 100);
		assertTrue(doomed.isRemoved());
		ItemEntity dropped = level.getEntitiesOfClass(ItemEntity.class, doomed.getBoundingBox().inflate(1)).getFirst();
		assertEquals(MagnedroneEntity.MAX_DAMAGE, dropped.getItem().getDamageValue());
	}

	@Test
	void savingAndLoadingKeepOwnerFollowAngerAndHome() {
		ServerPlayer owner = player("Clair");
		MagnedroneEntity drone = drone(owner.blockPosition(), owner);
		drone.setFollowing(true);
		drone.setAngered(true);
		drone.setHomePos(new BlockPos(1, 2, 3));
		MagnedroneEntity loaded = PREntities.MAGNEDRONE.get().create(level);
		// A round trip through the saved tag keeps the owner, the following and anger flags and
		// the home position.
		loaded.load(drone.saveWithoutId(new CompoundTag()));
		assertTrue(loaded.isOwnedBy(owner) && loaded.isFollowing() && loaded.isAngered());
		assertEquals(new BlockPos(1, 2, 3), loaded.getHomePos());
	}

	@Test
	void breakingOrPlacingNearADroneAngersItAtThatPlayer() {
		ServerPlayer p = player("Team Rocket");
		BlockPos at = p.blockPosition();
		// A wild drone is placed six blocks to one side and the player's own drone six to the
		// other.
		MagnedroneEntity wild = drone(at.offset(0, 2, 6), null);
		MagnedroneEntity mine = drone(at.offset(0, 2, -6), p);
		ServerPlayer ghost = player("Ghost");
		ghost.setGameMode(GameType.SPECTATOR);
		ghost.moveTo(p.getX(), p.getY(), p.getZ());
		// A spectator's block break leaves the wild drone calm.
		ghost.gameMode.destroyBlock(at.offset(1, -1, 0));
		assertFalse(wild.isAngered(), "spectators are left alone");
		// Breaking the block under the player angers the wild drone at them. The owned drone
		// ignores its owner's breaking.
		p.gameMode.destroyBlock(at.below());
		assertSame(p, wild.getTarget());
		assertFalse(mine.isAngered(), "its owner's blocks don't count");

		MagnedroneEntity other = drone(at.offset(0, 2, 14), null);
		// This drone is 14 blocks off but its home is 3 blocks from the player. Placing stone near
		// that home still angers it.
		other.setHomePos(at.offset(3, 0, 0));
		p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
		p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(at.offset(2, -1, 0)), Direction.UP, at.offset(2, -1, 0), false));
		assertSame(p, other.getTarget(), "placing in its home area");
	}
}
