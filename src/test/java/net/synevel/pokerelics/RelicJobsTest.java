/*
 * Checks the behaviour all relics share by posting the game's events and ticking players. This
 * covers attunement (gamerule, echo shards, the relic command), relic XP and levels, the
 * worn-relic tick and combat hooks. It also covers tooltips, anvil levelling and repair
 * advancements, Solid Experience drops and the collection advancements. Attunement lives in two
 * places, the name on the stack and the stack in the player's variables, and the tests check both.
 * Screen's shift and control flags are static, so the tooltip test restores them in a finally
 * block.
 */
package net.synevel.pokerelics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRGameRules;
import net.synevel.pokerelics.registry.PRItems;
import net.synevel.pokerelics.registry.PRelics;

/** The jobs every relic shares: attunement, XP, wearing, combat, tooltips, anvil, drops and collections. */
class RelicJobsTest extends HostTest {

	@Test
	void autoAttuneClaimsAnUnattunedRelicOnlyWhileTheRuleIsOn() {
		ServerPlayer p = player("Ash");
		GameRules.BooleanValue rule = level.getLevelData().getGameRules().getRule(PRGameRules.AUTO_ATTUNE);
		ItemStack bulb = stack(PRelics.BULB_OF_ABSORPTION);
		p.getInventory().setItem(0, bulb);
		rule.set(false, host.server);
		p.tick();
		assertFalse(Relic.isAttuned(bulb));
		rule.set(true, host.server);
		p.tick();
		assertEquals("Ash", Relic.attunedPlayer(bulb));
		// The player's variables keep the same item as a separate stack, not the inventory stack
		// itself.
		assertSame(bulb.getItem(), vars(p).attuned_item.getItem());
		assertNotSame(bulb, vars(p).attuned_item);
		assertEquals(List.of("You are now attuned to the \u00a7eBulb of Absorption\u00a7r!"), told(p, true));
		assertTrue(heard("block.note_block.chime"));
		assertTrue(done(p, "pokerelics:i_choose_you") && done(p, "pokerelics:leaf_me_alone"));

		// A stack naming Ash while Ash's variables hold the bulb has the name stripped on the next
		// tick.
		ItemStack egg = stack(PRelics.LUCKY_EGG);
		Relic.setAttunedPlayer(egg, "Ash");
		p.getInventory().setItem(1, egg);
		p.tick();
		assertFalse(Relic.isAttuned(egg), "a relic named for the player that is not their attuned item loses the name");
	}

	/**
	 * A hit on the top face of the block under the player, so useItemOn acts as a click on the
	 * floor.
	 */
	private static BlockHitResult floorHit(ServerPlayer p) {
		return new BlockHitResult(p.position(), Direction.UP, p.blockPosition().below(), false);
	}

	@Test
	void echoShardAttunementCostsLevelsByRarityAndConsumesTheShard() {
		ServerPlayer p = player("Brock");
		ItemStack sprayer = stack(PRelics.SHELL_SPRAYER);
		p.setItemInHand(InteractionHand.MAIN_HAND, sprayer);
		p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.ECHO_SHARD, 2));
		// With six levels and two shards, attuning the sprayer costs 5 levels (6 to 1) and one
		// shard (2 to 1).
		p.experienceLevel = 6;
		p.gameMode.useItemOn(p, level, sprayer, InteractionHand.MAIN_HAND, floorHit(p));
		assertEquals("Brock", Relic.attunedPlayer(sprayer));
		assertEquals(1, p.experienceLevel);
		assertEquals(1, p.getOffhandItem().getCount());
		assertTrue(done(p, "pokerelics:shell_shocked"));
	}

	@Test
	void echoShardAttunementRefusals() {
		ServerPlayer p = player("Misty");
		ItemStack wand = stack(PRelics.WINGED_WAND);
		p.setItemInHand(InteractionHand.MAIN_HAND, wand);
		p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.ECHO_SHARD));
		// Each refusal is set up on top of the earlier ones, so the message order shows the order
		// of the checks. Another owner is reported before too few levels, and an existing
		// attunement is reported before both.
		p.experienceLevel = 9;
		p.gameMode.useItemOn(p, level, wand, InteractionHand.MAIN_HAND, floorHit(p));
		Relic.setAttunedPlayer(wand, "Gary");
		p.gameMode.useItemOn(p, level, wand, InteractionHand.MAIN_HAND, floorHit(p));
		vars(p).attuned_item = stack(PRelics.LUCKY_EGG);
		p.gameMode.useItemOn(p, level, wand, InteractionHand.MAIN_HAND, floorHit(p));
		assertEquals(List.of("\u00a7cYou need 10 experience levels to attune this relic.\u00a7r",
				"\u00a7cCannot attune to this relic, as it is already attuned to Gary.\u00a7r",
				"\u00a7cCannot attune to this relic, as you are already attuned to the [Lucky Egg].\u00a7r"), told(p, true));
		// None of the three refusals takes a shard or a level.
		assertEquals(1, p.getOffhandItem().getCount());
		assertEquals(9, p.experienceLevel);
	}

	@Test
	void relicCommandAttunesAndDeattunesTheHeldRelicForOperatorsOnly() {
		ServerPlayer p = player("Tracey");
		ItemStack glove = stack(PRelics.SINISTER_GLOVE);
		p.setItemInHand(InteractionHand.MAIN_HAND, glove);
		// Clears the host's messages so only this test's command replies are compared.
		host.player.messages.clear();
		command("relic attune Tracey");
		assertEquals("Tracey", Relic.attunedPlayer(glove));
		assertSame(glove.getItem(), vars(p).attuned_item.getItem());
		assertTrue(done(p, "pokerelics:spooky"));
		// A leading slash is accepted as well.
		command("/relic deattune Tracey");
		assertFalse(Relic.isAttuned(glove));
		assertTrue(vars(p).attuned_item.isEmpty());
		// A second deattune finds nothing to remove, and an attune with an empty main hand is
		// refused.
		command("relic deattune Tracey");
		p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		command("relic attune Tracey");
		assertEquals(List.of("Attuned Tracey to the [Sinister Glove].", "Deattuned from the [Sinister Glove].",
				"You are not attuned to this Relic!", "\u00a7cRelic must be in main-hand of Tracey in order to attune.\u00a7r"), told(host.player, false));

		ItemStack egg = stack(PRelics.LUCKY_EGG);
		p.setItemInHand(InteractionHand.MAIN_HAND, egg);
		// Runs as Tracey's own command source instead of the host's, so the relic stays unattuned.
		host.server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "relic attune Tracey");
		assertFalse(Relic.isAttuned(egg), "permission level 2 is required");
	}

	@Test
	void relicXpScalesForTheAttunedHolderLevelsUpByRarityAndGatesContinuousGrants() {
		ServerPlayer p = player("Oak");
		ItemStack egg = stack(PRelics.LUCKY_EGG);
		Relic.setAttunedPlayer(egg, "Oak");
		// For the attuned holder, 24 XP becomes 30, a factor of 1.25. That reaches the Lucky Egg's
		// level 1 threshold exactly and sends the level-up message.
		Relic.grantRelicXp(egg, 24, p);
		assertEquals(30, Relic.relicXp(egg));
		assertEquals(1, Relic.level(egg));
		assertEquals(List.of("\u00a7bYour Lucky Egg reached \u00a7b\u00a7lLevel 1\u00a7r\u00a7b!"), told(p, true));
		// With no player given, 10 XP is added unscaled: 30 + 10 = 40.
		Relic.grantRelicXp(egg, 10, null);
		assertEquals(40, Relic.relicXp(egg), "no multiplier without the attuned holder");
		assertEquals(1, Relic.level(egg));

		// Level 1 thresholds for these four relics are 30, 45, 60 and 75, rising by 15 at each
		// step.
		assertEquals(List.of(30.0, 45.0, 60.0, 75.0), List.of(PRelics.LUCKY_EGG, PRelics.BULB_OF_ABSORPTION, PRelics.ANCIENT_SPOON, PRelics.WINGED_WAND)
				.stream().map(r -> Relic.xpForLevel(stack(r), 1)).toList());

		host.tick(1);
		ItemStack bulb = stack(PRelics.BULB_OF_ABSORPTION);
		// A second continuous grant within the same 100-tick window adds nothing. After 100 ticks
		// the next grant counts again.
		Relic.grantContinuousXp(bulb, 1, p, 100);
		Relic.grantContinuousXp(bulb, 1, p, 100);
		assertEquals(1, Relic.relicXp(bulb));
		host.tick(100);
		Relic.grantContinuousXp(bulb, 1, p, 100);
		assertEquals(2, Relic.relicXp(bulb));
	}

	@Test
	void theWornRelicTicksAndOneAttunedToSomeoneElseIsGivenBack() {
		ServerPlayer p = player("Lance");
		// A bare worn egg grants Luck within one tick.
		vars(p).backSlot = stack(PRelics.LUCKY_EGG);
		p.tick();
		assertTrue(p.hasEffect(MobEffects.LUCK));

		ItemStack glove = stack(PRelics.SINISTER_GLOVE);
		// A worn relic attuned to someone else moves from the back slot into the main inventory,
		// with a message naming its owner.
		Relic.setAttunedPlayer(glove, "Agatha");
		vars(p).backSlot = glove;
		p.tick();
		assertTrue(vars(p).backSlot.isEmpty());
		assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(PRelics.SINISTER_GLOVE.get())));
		assertEquals("This Relic is attuned to Agatha!", told(p, true).getLast());
	}

	/** Records which combat hooks the dispatcher calls. */
	static class RecordingRelic extends Relic {
		final List<String> calls = new ArrayList<>();

		RecordingRelic() {
			super(new Item.Properties());
		}

		@Override
		public void onWearerAttacks(Entity wearer, ItemStack relic, LivingEntity target, LivingIncomingDamageEvent event) {
			calls.add("attacks " + target.getType().getDescriptionId());
		}

		@Override
		public void onWearerHurt(Entity wearer, ItemStack relic, LivingIncomingDamageEvent event) {
			calls.add("hurt");
		}

		@Override
		public void onWearerKills(Entity wearer, ItemStack relic, LivingEntity victim, LivingDeathEvent event) {
			calls.add("kills");
		}
	}

	@Test
	void combatReachesTheVictimsAndTheAttackersWornRelics() {
		ServerPlayer p = player("Koga");
		RecordingRelic relic = new RecordingRelic();
		vars(p).backSlot = new ItemStack(relic);
		Blaze blaze = spawn(EntityType.BLAZE, p.getX() + 1, p.getY(), p.getZ());
		// 5 damage leaves the Blaze alive, and the 100 at the end kills it. The log shows a
		// killing hit reports the attack before the kill.
		blaze.hurt(p.damageSources().playerAttack(p), 5);
		p.hurt(blaze.damageSources().mobAttack(blaze), 1);
		blaze.hurt(p.damageSources().playerAttack(p), 100);
		assertEquals(List.of("attacks entity.minecraft.blaze", "hurt", "attacks entity.minecraft.blaze", "kills"), relic.calls);
	}

	/**
	 * Starts the list with the hover name, lets every tooltip handler edit it through
	 * ItemTooltipEvent, and returns the lines as text.
	 */
	private static List<String> tooltip(ServerPlayer p, ItemStack stack) {
		List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
		NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, p, lines));
		return lines.stream().map(Component::getString).toList();
	}

	@Test
	void tooltipsShowStateThenDescriptionWithShiftAndBuffsWithCtrl() {
		ServerPlayer p = player("Erika");
		ItemStack quiver = stack(PRelics.MULTIQUIVER);
		// Both key flags are set explicitly and cleared in finally so no other test sees them
		// held.
		Screen.shiftDown = Screen.controlDown = false;
		List<String> plain = tooltip(p, quiver);
		// With no keys held there are seven lines: the level at index 3, then the empty-quiver
		// state and the two key hints at the end.
		assertEquals(7, plain.size());
		assertTrue(plain.get(3).contains("Level 0"), plain.get(3));
		assertEquals(List.of(Component.translatable("tooltip.pokerelics.multiquiver.empty").getString(),
				Component.translatable("tooltip.pokerelics.relic.hold_shift").getString(),
				Component.translatable("tooltip.pokerelics.relic.hold_ctrl").getString()), plain.subList(4, 7));
		// With both keys held, the passive header, the description with its 50% clone chance, and
		// the buff line all appear.
		Screen.shiftDown = Screen.controlDown = true;
		try {
			List<String> full = tooltip(p, quiver);
			assertEquals(Component.translatable("tooltip.pokerelics.relic.passive").getString(), full.get(5));
			assertEquals(Component.translatable("item.pokerelics.multiquiver.description", "50%").getString(), full.get(6));
			assertEquals(Component.translatable("item.pokerelics.multiquiver.buff.clone_chance", "50%").getString(), full.getLast());
			assertEquals(Component.translatable("item.pokerelics.solid_experience.description").getString(), tooltip(p, stack(PRItems.SOLID_EXPERIENCE)).get(1));
			// Steel Plating has no description translation, so nothing follows its name.
			assertEquals(1, tooltip(p, stack(PRItems.STEEL_PLATING)).size(), "no description translated, no line");
		} finally {
			Screen.shiftDown = Screen.controlDown = false;
		}
	}

	@Test
	void solidExperienceLevelsARelicInTheAnvilAndRepairsGrantAnAdvancement() {
		ItemStack candle = stack(PRelics.VIGOR_CANDLE);
		Relic.setLevel(candle, 2);
		// Solid Experience on a level 2 candle outputs level 3 for one item and 5 levels.
		AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(candle, stack(PRItems.SOLID_EXPERIENCE), "", 0, null));
		assertEquals(3, Relic.level(event.getOutput()));
		assertEquals(1, event.getMaterialCost());
		assertEquals(5, event.getCost());
		// At level 5 the same combination gives no output.
		Relic.setLevel(candle, 5);
		assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(candle, stack(PRItems.SOLID_EXPERIENCE), "", 0, null)).getOutput().isEmpty());

		ServerPlayer p = player("Sabrina");
		ItemStack glove = stack(PRelics.SINISTER_GLOVE);
		// Repairing with leather does not grant the advancement, but phantom membrane does.
		NeoForge.EVENT_BUS.post(new AnvilRepairEvent(p, glove, new ItemStack(Items.LEATHER), glove.copy()));
		assertFalse(done(p, "pokerelics:dun_dun_dun_dun_dun"));
		NeoForge.EVENT_BUS.post(new AnvilRepairEvent(p, glove, new ItemStack(Items.PHANTOM_MEMBRANE), glove.copy()));
		assertTrue(done(p, "pokerelics:dun_dun_dun_dun_dun"));
		ServerPlayer flint = player("Flint");
		ItemStack burnt = stack(PRelics.VIGOR_CANDLE);
		burnt.setDamageValue(100);
		// Cinder Wax is a valid repair item for a damaged candle and earns the same advancement.
		assertTrue(burnt.getItem().isValidRepairItem(burnt, stack(PRItems.CINDER_WAX)));
		NeoForge.EVENT_BUS.post(new AnvilRepairEvent(flint, burnt, stack(PRItems.CINDER_WAX), burnt.copy()));
		assertTrue(done(flint, "pokerelics:dun_dun_dun_dun_dun"));
	}

	/** Kills a blaze whose random rolls a drop; returns the Solid Experience dropped. */
	private static long killForDrop(ServerPlayer killer) {
		// Counts the Solid Experience items within two blocks of the dead blaze.
		Blaze blaze = spawn(EntityType.BLAZE, killer.getX() + 2, killer.getY(), killer.getZ());
		// Finds the first seed whose first double is under 0.01 and gives it to the blaze, so a 1%
		// drop roll succeeds as long as it is the blaze's first draw.
		long seed = 0;
		while (RandomSource.create(seed).nextDouble() >= 0.01)
			seed++;
		blaze.getRandom().setSeed(seed);
		blaze.hurt(killer.damageSources().playerAttack(killer), 100);
		return level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, blaze.getBoundingBox().inflate(2),
				i -> i.getItem().is(PRItems.SOLID_EXPERIENCE.get())).size();
	}

	@Test
	void solidExperienceDropsOnlyForARelicHolderAndIsDocumentedAndElderSeedBurns() {
		ServerPlayer p = player("Blaine");
		// The same kill done twice: with no relic nothing drops, and with the pendant in the off
		// hand one item drops.
		assertEquals(0, killForDrop(p));
		p.setItemInHand(InteractionHand.OFF_HAND, stack(PRelics.HYPNOTIC_PENDANT));
		assertEquals(1, killForDrop(p));
		// Solid Experience also has a JEI information entry.
		assertFalse(host.jei.ingredientInfo.get(PRItems.SOLID_EXPERIENCE.get()).isEmpty());
		assertEquals(6400, NeoForge.EVENT_BUS.post(new FurnaceFuelBurnTimeEvent(stack(PRItems.ELDER_SEED), 0)).getBurnTime());
	}

	@Test
	void collectionAdvancementsUnlockTheStarterAndMasterAdvancements() {
		ServerPlayer p = player("Red");
		// Registry order matters, since the first three entries are used as the starters.
		List<ItemStack> relics = PRelics.REGISTRY.getEntries().stream().map(h -> new ItemStack(h.get())).toList();
		for (ItemStack starter : relics.subList(0, 3))
			Relic.awardAttuneAdvancements(p, starter);
		assertTrue(done(p, "pokerelics:i_choose_all_of_you"));
		assertFalse(done(p, "pokerelics:pokemon_master"));
		for (ItemStack relic : relics)
			Relic.awardAttuneAdvancements(p, relic);
		assertTrue(done(p, "pokerelics:pokemon_master"));
	}
}
