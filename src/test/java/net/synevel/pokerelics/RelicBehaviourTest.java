/*
 * Drives each relic through the entry points the game uses and checks the state each leaves
 * behind. These entry points are player and server ticks, attacks, incoming damage, inventory
 * clicks, item use and release, and entity spawning. The state covered is counters and tags on the
 * relic stack, effects, health, velocity, messages, sounds, particles and advancements. Worn
 * relics go into the back slot of the player's variables through wearing. Held relics are put in a
 * hand and used through the player's game mode. The level is static and shared by every test, so
 * the bulb test undoes its block and day-time changes at once.
 */
package net.synevel.pokerelics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.synevel.pokerelics.item.MultiquiverItem;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRItems;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;
import net.synevel.pokerelics.registry.PRelics;

/** Each relic's own behaviour, driven as the game drives it. */
class RelicBehaviourTest extends HostTest {

	/**
	 * Puts the relic in a new player's back slot, where the worn-relic logic reads it. The test
	 * keeps its own reference to the same stack and later reads the counters the relic writes onto
	 * it.
	 */
	private static ServerPlayer wearing(String name, ItemStack relic) {
		ServerPlayer p = player(name);
		vars(p).backSlot = relic;
		return p;
	}

	/**
	 * True when any particle the level has recorded has exactly this type. It compares by
	 * identity, so callers pass the registered instance from get().
	 */
	private static boolean sent(Object particle) {
		return level.particles.stream().anyMatch(s -> s.type() == particle);
	}

	@Test
	void bulbFeedsUnderOpenDaySkyOnly() {
		ItemStack bulb = stack(PRelics.BULB_OF_ABSORPTION);
		ServerPlayer p = wearing("Leaf", bulb);
		p.getFoodData().setFoodLevel(10);
		// Starting the counter at the maximum makes this tick the feeding one: food goes from 10
		// to 11 and the counter restarts at 1, not 0.
		Relic.setDouble(bulb, "heal_counter", PRVariables.max_bulb_cooldown);
		// With the streak at 19, this single feeding tick is enough to earn the champion
		// advancement.
		vars(p).chlorophyll_streak = 19;
		p.tick();
		assertEquals(11, p.getFoodData().getFoodLevel());
		assertEquals(1, Relic.getDouble(bulb, "heal_counter"));
		assertTrue(sent(PRParticleTypes.ABSORB_LEAF.get()) && heard("item.bone_meal.use"));
		assertTrue(done(p, "pokerelics:chlorophyll_champion"));

		// Stone three blocks above the head blocks the sky. The counter staying at 1 shows the
		// tick neither fed nor counted up.
		level.setBlock(p.blockPosition().above(3), Blocks.STONE.defaultBlockState(), 3);
		p.tick();
		assertEquals(1, Relic.getDouble(bulb, "heal_counter"), "no sky, no growth");
		// The block and the day time are put back right away because the level is shared by every
		// test.
		level.removeBlock(p.blockPosition().above(3), false);
		long time = level.getDayTime();
		// Day time 13000 counts as night here. With the sky open again, only the time can be what
		// stops the counter.
		level.setDayTime(13000);
		p.tick();
		level.setDayTime(time);
		assertEquals(1, Relic.getDouble(bulb, "heal_counter"), "no growth at night");

		// Sneaking makes the tick report the bulb's progress, which is checked as the last message
		// sent.
		p.setShiftKeyDown(true);
		p.tick();
		assertEquals("\u00a7o\u00a7lPhotosynthesizing...\u00a7r \u00a720.1/20s\u00a7r", told(p, true).getLast());
		// At full food (20) the bulb cannot feed, and the counter drops back to 0 instead of
		// rising.
		p.getFoodData().setFoodLevel(20);
		p.tick();
		assertEquals(0, Relic.getDouble(bulb, "heal_counter"), "a full player resets the counter");
	}

	@Test
	void luckyEggKeepsLuckByLevelAndEarnsXpWhileWorn() {
		ItemStack egg = stack(PRelics.LUCKY_EGG);
		// Setting level 3 also puts the egg's XP at that level's threshold, which is why one award
		// later the total is exactly xpForLevel(3) + 1.
		Relic.setLevel(egg, 3);
		ServerPlayer p = wearing("Chansey", egg);
		// A weak two-tick Luck is already active. After one server tick its amplifier is 2, one
		// below the relic level, so the egg raises an existing effect.
		p.addEffect(new MobEffectInstance(MobEffects.LUCK, 2, 0));
		// From 599 worn ticks, the single server tick below adds exactly one point of relic XP.
		Relic.setDouble(egg, "worn_ticks", 599);
		host.tick(1);
		assertEquals(2, p.getEffect(MobEffects.LUCK).getAmplifier());
		assertEquals(Relic.xpForLevel(egg, 3) + 1, Relic.relicXp(egg));
	}

	@Test
	void sinisterGloveTerrifiesAVictimFacingAwayAndTheNextHitBreaksTheTerror() {
		ItemStack glove = stack(PRelics.SINISTER_GLOVE);
		ServerPlayer p = wearing("Morty", glove);
		// The two mobs stand on opposite sides of the wearer. The assertions show that only the
		// Warden counts as facing away.
		Warden victim = spawn(EntityType.WARDEN, p.getX(), p.getY(), p.getZ() + 2);
		Blaze facing = spawn(EntityType.BLAZE, p.getX(), p.getY(), p.getZ() - 2);
		// Hitting the facing Blaze first shows a spared target does not use up the glove, since
		// the Warden hit right after still terrifies.
		p.attack(facing);
		assertFalse(facing.hasEffect(PRMobEffects.TERROR), "a victim facing the wearer is spared");
		p.attack(victim);
		// One successful hit gives 100 ticks of Terror, starts the full cooldown, costs 1
		// durability and grants 4 relic XP.
		assertEquals(100, victim.getEffect(PRMobEffects.TERROR).getDuration());
		assertEquals(PRVariables.max_glove_cooldown, Relic.getDouble(glove, "activation_cooldown"));
		assertEquals(1, glove.getDamageValue());
		assertEquals(4, Relic.relicXp(glove));
		assertTrue(done(p, "pokerelics:scared_the_devil_himself"));
		p.tick();
		// The tick after the hit shows the remaining cooldown to the wearer.
		assertTrue(told(p, true).getLast().startsWith("\u00a7o\u00a7lCooldown:\u00a7r \u00a75"));

		host.tick(1);
		// Zeroing the velocity makes the measured speed come from this hit alone. It should turn
		// the Terror into Speed II (amplifier 1) and a knockback of 1.0, that is 0.4 scaled by
		// 2.5.
		victim.setDeltaMovement(Vec3.ZERO);
		p.attack(victim);
		assertFalse(victim.hasEffect(PRMobEffects.TERROR));
		assertEquals(1, victim.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
		assertEquals(1.0, victim.getDeltaMovement().horizontalDistance(), 1e-6, "knockback x2.5");
	}

	@Test
	void shellSprayerRefillsThenSplashesNeighboursWhenItsFullWearerIsHurt() {
		ItemStack sprayer = stack(PRelics.SHELL_SPRAYER);
		ServerPlayer p = wearing("Squirtle", sprayer);
		// The first tick shows 1 of 9. Nine more make ten ticks, yet the fill stops at 9 and
		// "Full!" is counted once, so the capped tick does not repeat it.
		p.tick();
		assertEquals("\u00a7o\u00a7lRefilling...\u00a7r\u00a731/9\u00a7r", told(p, true).getLast());
		for (int i = 0; i < 9; i++)
			p.tick();
		assertEquals(9, Relic.getDouble(sprayer, "fill_level"));
		assertEquals(1, told(p, true).stream().filter("\u00a7o\u00a7lFull!\u00a7r"::equals).count());

		// A full sprayer answers its wearer being hurt by splashing everything nearby: the
		// attacking Blaze, a lit-candle wearer at -X and a bulb wearer at +Z.
		Blaze blaze = spawn(EntityType.BLAZE, p.getX() + 1, p.getY(), p.getZ());
		ItemStack candle = stack(PRelics.VIGOR_CANDLE);
		Relic.setDouble(candle, "activation_timer", 50);
		ServerPlayer lit = wearing("Charmander", candle);
		lit.moveTo(p.getX() - 1, p.getY(), p.getZ());
		ItemStack bulb = stack(PRelics.BULB_OF_ABSORPTION);
		ServerPlayer leafy = wearing("Bulbasaur", bulb);
		leafy.moveTo(p.getX(), p.getY(), p.getZ() + 1);
		p.hurt(blaze.damageSources().mobAttack(blaze), 1);
		// The splash costs the Blaze a point plus blaze_damage. It puts out the candle: timer 0,
		// one durability, an Extinguished message, and 2 health lost by its wearer. It leaves the
		// bulb wearer at full health but sets its counter to 400, and it empties the tank.
		assertEquals(20 - 1 - PRVariables.blaze_damage, blaze.getHealth());
		assertEquals(18, lit.getHealth());
		assertEquals(0, Relic.getDouble(candle, "activation_timer"));
		assertEquals(1, candle.getDamageValue());
		assertEquals("\u00a7l\u00a77Extinguished!\u00a7r", told(lit, true).getLast());
		assertEquals(20, leafy.getHealth());
		assertEquals(400, Relic.getDouble(bulb, "heal_counter"));
		assertEquals(0, Relic.getDouble(sprayer, "fill_level"));
		// The push sends the Blaze away from the wearer along +X, the side it stands on.
		assertTrue(blaze.getDeltaMovement().x > 1);

		// With the velocity cleared, one more wearer tick still pushes. The countdown reads 299,
		// so it was 300 when the spray fired.
		blaze.setDeltaMovement(Vec3.ZERO);
		p.tick();
		assertTrue(blaze.getDeltaMovement().x > 0, "the spray pushes for 60 ticks");
		assertEquals(299, Relic.getDouble(sprayer, "spray_countdown"));
	}

	@Test
	void multiquiverStoresOneKindOfArrowBothWaysUpToSixtyFour() {
		ServerPlayer p = player("Robin");
		ItemStack quiver = stack(PRelics.MULTIQUIVER);
		// Plays the role of the cursor's carried stack: a one-field holder whose set always
		// succeeds, so the quiver can hand stacks to it.
		SlotAccess carried = new SlotAccess() {
			ItemStack held = ItemStack.EMPTY;

			public ItemStack get() {
				return held;
			}

			public boolean set(ItemStack stack) {
				held = stack;
				return true;
			}
		};
		// Both slots are backed by the player's inventory at indexes 0 and 1, so set and getItem
		// go through it.
		Slot quiverSlot = new Slot(p.getInventory(), 0, 0, 0);
		Slot arrowSlot = new Slot(p.getInventory(), 1, 0, 0);
		quiverSlot.set(quiver);
		ItemStack arrows = new ItemStack(Items.ARROW, 40);
		// Right-clicking 40 arrows onto the quiver stores all 40. The quiver right-clicked onto
		// another 40 then takes 24 to reach its cap of 64, leaving 16 behind.
		assertTrue(quiver.overrideOtherStackedOnMe(arrows, quiverSlot, ClickAction.SECONDARY, p, carried));
		arrowSlot.set(new ItemStack(Items.ARROW, 40));
		assertTrue(quiver.overrideStackedOnOther(arrowSlot, ClickAction.SECONDARY, p));
		assertEquals(64, MultiquiverItem.stored(quiver).getCount());
		assertEquals(16, arrowSlot.getItem().getCount());
		// Once it holds plain arrows, a spectral arrow is refused, and a left click is not handled
		// at all.
		assertFalse(quiver.overrideOtherStackedOnMe(new ItemStack(Items.SPECTRAL_ARROW), quiverSlot, ClickAction.SECONDARY, p, carried));
		assertFalse(quiver.overrideOtherStackedOnMe(new ItemStack(Items.ARROW), quiverSlot, ClickAction.PRIMARY, p, carried));

		Slot empty = new Slot(p.getInventory(), 2, 0, 0);
		// Right-clicking the quiver onto an empty slot unloads all 64 as one stack and leaves the
		// quiver empty.
		assertTrue(quiver.overrideStackedOnOther(empty, ClickAction.SECONDARY, p));
		assertEquals(64, empty.getItem().getCount());
		assertTrue(MultiquiverItem.stored(quiver).isEmpty());
		MultiquiverItem.addArrows(quiver, new ItemStack(Items.ARROW, 3));
		// With an empty cursor, a right click on the quiver moves the stored arrows, here 3, into
		// the cursor.
		assertTrue(quiver.overrideOtherStackedOnMe(ItemStack.EMPTY, quiverSlot, ClickAction.SECONDARY, p, carried));
		assertEquals(3, carried.get().getCount());
	}

	@Test
	void aWornMultiquiverFeedsEachShotAndClonesSpiralUntilTimedOut() {
		ItemStack quiver = stack(PRelics.MULTIQUIVER);
		MultiquiverItem.addArrows(quiver, new ItemStack(Items.ARROW, 5));
		ServerPlayer p = wearing("Hood", quiver);
		// Finds the first seed whose first float is below 0.5 and gives it to the level's random
		// source. The 50% clone roll then succeeds, as long as it is the first draw after the
		// reseed.
		long seed = 0;
		while (net.minecraft.util.RandomSource.create(seed).nextFloat() >= 0.5F)
			seed++;
		level.random.setSeed(seed);
		// Spawned 40 blocks up with a pure +Z velocity, so any X speed seen later can only come
		// from the spiral.
		Arrow shot = new Arrow(level, p.getX(), p.getY() + 40, p.getZ(), new ItemStack(Items.ARROW), null);
		shot.setOwner(p);
		shot.setDeltaMovement(0, 0, 1.5);
		// Adding the shot fires the join hook: one arrow leaves the quiver (5 to 4) and a clone
		// appears within a block of it.
		level.addFreshEntity(shot);
		assertEquals(4, MultiquiverItem.stored(quiver).getCount());
		List<AbstractArrow> arrows = level.getEntitiesOfClass(AbstractArrow.class, shot.getBoundingBox().inflate(1));
		assertEquals(2, arrows.size(), "clone chance 50% with this seed");
		// Picks whichever of the two arrows is not the original.
		AbstractArrow clone = arrows.get(0) == shot ? arrows.get(1) : arrows.get(0);
		assertEquals(AbstractArrow.Pickup.DISALLOWED, clone.pickup);
		assertTrue(clone.isNoGravity() && shot.isNoGravity());
		// Three ticks in, the shot has X speed though it started with none. By 83 ticks the clone
		// has lost its mq_clone tag and regained gravity.
		host.tick(3);
		assertNotEquals(0, shot.getDeltaMovement().x, "spiralling off the straight line");
		host.tick(80);
		assertFalse(clone.getPersistentData().getBoolean("mq_clone") || clone.isNoGravity());
		// A join flagged as loaded from disk must not draw another arrow, so the count stays at 4.
		NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(shot, level, true));
		assertEquals(4, MultiquiverItem.stored(quiver).getCount(), "a reloaded arrow is no new shot");
	}

	@Test
	void ancientSpoonLiftsTheNearestEntityAndReleasingStartsTheCooldown() {
		ServerPlayer p = player("Alakazam");
		ItemStack spoon = stack(PRelics.ANCIENT_SPOON);
		p.setItemInHand(InteractionHand.MAIN_HAND, spoon);
		// Pitch 90 looks straight down, which is why a launch along the view later moves downward.
		p.setXRot(90);
		// The Blaze is about 0.42 blocks away (0.3 on two axes) and the leather 0.8, so the Blaze
		// is the nearest target.
		Blaze near = spawn(EntityType.BLAZE, p.getX() - 0.3, p.getY(), p.getZ() - 0.3);
		ItemEntity item = new ItemEntity(level, p.getX() + 0.8, p.getY(), p.getZ(), new ItemStack(Items.LEATHER));
		level.addFreshEntity(item);
		p.gameMode.useItem(p, level, spoon, InteractionHand.MAIN_HAND);
		p.tick();
		assertTrue(near.hasEffect(PRMobEffects.TELEKINESIS) && near.hasGlowingTag());
		assertFalse(item.hasGlowingTag(), "level 0 holds only the nearest");
		// Releasing ends the hold, clears the held-entity record on the stack and starts the item
		// cooldown.
		p.releaseUsingItem();
		assertTrue(p.getCooldowns().isOnCooldown(spoon.getItem()));
		assertEquals("", Relic.getString(spoon, "spoon_held"));

		// With a single point of durability left, use is already refused with a message.
		spoon.setDamageValue(spoon.getMaxDamage() - 1);
		spoon.use(level, p, InteractionHand.MAIN_HAND);
		assertEquals("This relic is too damaged to use.", told(p, true).getLast());
	}

	@Test
	void ancientSpoonAtLevelThreeLaunchesWhatItHoldsOnASneakingRelease() {
		ServerPlayer p = player("Kadabra");
		ItemStack spoon = stack(PRelics.ANCIENT_SPOON);
		// At level 3 the spoon picks up the leather one block away. A sneaking release then throws
		// it along the view, which at pitch 90 means a y speed below -1.
		Relic.setLevel(spoon, 3);
		p.setItemInHand(InteractionHand.MAIN_HAND, spoon);
		p.setXRot(90);
		ItemEntity item = new ItemEntity(level, p.getX() + 1, p.getY(), p.getZ(), new ItemStack(Items.LEATHER));
		level.addFreshEntity(item);
		p.gameMode.useItem(p, level, spoon, InteractionHand.MAIN_HAND);
		p.tick();
		assertTrue(item.hasGlowingTag());
		p.setShiftKeyDown(true);
		p.releaseUsingItem();
		assertFalse(item.hasGlowingTag());
		assertTrue(item.getDeltaMovement().y < -1, "launched along the view");

		// A second player using a level-0 spoon with no target found gets the no-target message by
		// the end of 60 ticks.
		ServerPlayer lonely = player("Abra");
		ItemStack other = stack(PRelics.ANCIENT_SPOON);
		lonely.setItemInHand(InteractionHand.MAIN_HAND, other);
		lonely.gameMode.useItem(lonely, level, other, InteractionHand.MAIN_HAND);
		for (int i = 0; i < 60; i++)
			lonely.tick();
		assertEquals(net.minecraft.network.chat.Component.translatable("message.pokerelics.ancient_spoon.no_target").getString(), told(lonely, true).getLast());
	}

	@Test
	void hypnoticPendantCalmsMobsAngryAtTheUserAndSoothesVillagersWhenTheChannelFinishes() {
		// host.player is reused by other tests, which is why its hand is emptied at the end.
		ServerPlayer p = host.player;
		BlockPos at = spot();
		p.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
		ItemStack pendant = stack(PRelics.HYPNOTIC_PENDANT);
		p.setItemInHand(InteractionHand.MAIN_HAND, pendant);
		IronGolem golem = spawn(EntityType.IRON_GOLEM, p.getX() + 2, p.getY(), p.getZ());
		// The golem is angry at the user both through persistent anger and as its current target.
		// The villager holds 10 minor-negative gossip about the user.
		golem.setPersistentAngerTarget(p.getUUID());
		golem.setTarget(p);
		Villager villager = spawn(EntityType.VILLAGER, p.getX(), p.getY(), p.getZ() + 3);
		villager.getGossips().add(p.getUUID(), GossipType.MINOR_NEGATIVE, 10);

		// The animation tags are read from the persistent data of the client's player.
		var client = net.minecraft.client.Minecraft.getInstance().player.getPersistentData();
		p.gameMode.useItem(p, level, pendant, InteractionHand.MAIN_HAND);
		p.tick();
		assertEquals("pokerelics:animation.model.pendant_right", client.getString("PlayerCurrentAnimation"));
		// The first use plus 51 ticks is not enough and the second use plus 100 ticks is. The
		// channel therefore needs more than 51 ticks and at most 100.
		for (int i = 0; i < 50; i++)
			p.tick();
		// Releasing early only removes the animation key and leaves the golem's target in place.
		p.releaseUsingItem();
		assertEquals(p, golem.getTarget(), "letting go early fires nothing");
		assertFalse(client.contains("PlayerCurrentAnimation"));
		p.gameMode.useItem(p, level, pendant, InteractionHand.MAIN_HAND);
		for (int i = 0; i < 100; i++)
			p.tick();
		// Finishing clears both anger fields, raises the villager's reputation above zero, costs 1
		// durability, starts the cooldown and flags an animation reset.
		assertNull(golem.getTarget());
		assertNull(golem.getPersistentAngerTarget());
		assertTrue(done(p, "pokerelics:a_fresh_start"));
		assertTrue(villager.getPlayerReputation(p) > 0);
		assertEquals(1, pendant.getDamageValue());
		assertTrue(p.getCooldowns().isOnCooldown(pendant.getItem()));
		assertTrue(client.getBoolean("ResetPlayerAnimation") && !client.contains("PlayerCurrentAnimation"));
		p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
	}

	@Test
	void wingedWandLaunchesAboveTheColumnGlidesWithoutFallDamageAndRewardsLandingHome() {
		ServerPlayer p = player("Pidgeot");
		ItemStack wand = stack(PRelics.WINGED_WAND);
		p.setItemInHand(InteractionHand.MAIN_HAND, wand);
		// The respawn point is set to the launch spot, the home that the landing advancement is
		// checked against.
		p.setRespawnPosition(null, p.blockPosition(), 0, false, false);
		// Stone five blocks up sits over the player. The expected height is 20 above that column,
		// plus a 1.2 upward push, less one 0.08 gravity step.
		level.setBlock(p.blockPosition().offset(0, 5, 0), Blocks.STONE.defaultBlockState(), 3);
		p.gameMode.useItem(p, level, wand, InteractionHand.MAIN_HAND);
		for (int i = 0; i < 60; i++)
			p.tick();
		assertTrue(sent(PRParticleTypes.FEATHER.get()));
		assertEquals(70 + 20 + 1.2 - 0.08, p.getY(), 1e-6, "20 above the column, then pushed up");
		assertEquals(300, p.getEffect(PRMobEffects.WIND_GLIDE).getDuration(), 1);
		assertTrue(p.getCooldowns().isOnCooldown(wand.getItem()));
		assertEquals(1, wand.getDamageValue());
		// Holding the wand attunes it, so its 6 XP is multiplied.
		assertEquals(6 * Relic.ATTUNED_XP_MULTIPLIER, Relic.relicXp(wand), "auto-attuned while held");
		float health = p.getHealth();
		// Ticks until landing, for at most 300 ticks, the length of Wind Glide. Health must not
		// change over the fall.
		for (int i = 0; i < 300 && !p.onGround(); i++)
			p.tick();
		assertTrue(p.onGround());
		assertEquals(health, p.getHealth(), "no fall damage in the window");
		assertTrue(done(p, "pokerelics:home_sweet_home"));

		// From an X speed of 1 in elytra flight under Wind Glide, one tick should leave 0.91 ×
		// 0.9967 ≈ 0.907.
		p.setFallFlying(true);
		p.setDeltaMovement(1, 0, 0);
		p.tick();
		assertEquals(0.91 * 0.9967, p.getDeltaMovement().x, 1e-6, "gliding under Wind Glide slows down");
	}

	@Test
	void cinderWaxIsPiglinCurrency() {
		assertTrue(stack(PRItems.CINDER_WAX).getItem().isPiglinCurrency(stack(PRItems.CINDER_WAX)));
		// The elder seed is checked as a non-currency item against the wax.
		assertFalse(stack(PRItems.ELDER_SEED).getItem().isPiglinCurrency(stack(PRItems.ELDER_SEED)));
	}
}
