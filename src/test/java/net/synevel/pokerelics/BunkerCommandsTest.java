/*
 * Server-side tests that run commands as a player would type them, then check blocks, block
 * entities, entities, chat replies and item stacks. Each test works at positions from spot() and
 * uses helpers inherited from HostTest, such as command, told, player, vars and tick. One shared
 * hit helper posts a projectile impact at a block and reports whether the event was cancelled,
 * which separates door breaches from ordinary hits.
 */
package net.synevel.pokerelics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.synevel.pokerelics.block.entity.DisplayBlockEntity;
import net.synevel.pokerelics.client.gui.StarterRelicGUIScreen;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PRelics;

/** The Steel Bunker and its door, the Display block, and the commands typed as the start types them. */
class BunkerCommandsTest extends HostTest {

	@Test
	void steelBunkerCommandBuildsTheShellPrizesAndGuards() {
		BlockPos o = spot().offset(0, 10, 0);
		// Clearing the chat first makes getLast() the reply to this command.
		host.player.messages.clear();
		command("steelbunker " + o.getX() + " " + o.getY() + " " + o.getZ());
		// The reply echoes the three coordinates separated by commas; a bunker at 5, 74, -3
		// replies "Placed steel bunker at 5, 74, -3".
		assertEquals("Placed steel bunker at " + o.getX() + ", " + o.getY() + ", " + o.getZ(), told(host.player, false).getLast());
		assertTrue(level.getBlockState(o).is(PRBlocks.STEEL_PLATING.get()));
		// The target at offset (8, 3, 10) and the iron bars at (8, 2, 9) form the breachable door
		// that the impact test aims at.
		assertTrue(level.getBlockState(o.offset(8, 3, 10)).is(Blocks.TARGET));
		assertTrue(level.getBlockState(o.offset(8, 2, 9)).is(Blocks.IRON_BARS));
		assertTrue(level.getBlockState(o.offset(1, 0, 12)).is(Blocks.SMOOTH_QUARTZ));
		// The three display blocks sit at x offsets 4, 8 and 12. Their expected relics run in the
		// reverse of the starter picker's button order.
		List<ItemStack> prizes = List.of(o.offset(4, 2, 17), o.offset(8, 2, 19), o.offset(12, 2, 17)).stream()
				.map(p -> ((DisplayBlockEntity) level.getBlockEntity(p)).getStored()).toList();
		assertEquals(List.of(PRelics.SHELL_SPRAYER.get(), PRelics.VIGOR_CANDLE.get(), PRelics.BULB_OF_ABSORPTION.get()),
				prizes.stream().map(ItemStack::getItem).toList());
		List<MagnedroneEntity> drones = level.getEntitiesOfClass(MagnedroneEntity.class, new AABB(o).inflate(30));
		// The drone count may vary between two and three. Every drone must be unowned and homed
		// within 17 blocks east of o.
		assertTrue(drones.size() >= 2 && drones.size() <= 3);
		assertTrue(drones.stream().allMatch(d -> !d.isOwned() && d.getHomePos().getX() - o.getX() < 17));

		ServerPlayer dev = host.player;
		// Without coordinates, the command builds at the player's position. The player is moved 50
		// blocks away so the two bunkers do not overlap.
		BlockPos at = spot().offset(50, 0, 0);
		dev.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
		command("steelbunker");
		assertEquals("Placed steel bunker at " + at.getX() + ", " + at.getY() + ", " + at.getZ(), told(dev, false).getLast());
	}

	private static boolean hit(net.minecraft.world.entity.projectile.Projectile projectile, BlockPos target) {
		level.addFreshEntity(projectile);
		// Adding the projectile first puts it in the level before the impact event is posted. A
		// cancelled event means the bunker consumed the hit.
		return NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, new BlockHitResult(Vec3.atCenterOf(target), Direction.NORTH, target, false))).isCanceled();
	}

	@Test
	void aProjectileOnTheBunkerTargetBreachesTheWallAndOnlyATridentSurvives() {
		BlockPos o = spot().offset(0, 20, 0);
		command("steelbunker " + o.getX() + " " + o.getY() + " " + o.getZ());
		BlockPos target = o.offset(8, 3, 10);
		Arrow arrow = new Arrow(level, target.getX(), target.getY(), target.getZ() - 2, new ItemStack(Items.ARROW), null);
		assertTrue(hit(arrow, target));
		assertTrue(arrow.isRemoved());
		// above(-1) is the block under the target, so both door blocks must be gone.
		assertTrue(level.getBlockState(target).isAir() && level.getBlockState(target.above(-1)).isAir());
		assertTrue(level.getBlockState(o.offset(8, 2, 9)).isAir(), "the grate goes too");
		assertTrue(heard("block.iron_door.open"));

		// A target with plating above it, but outside a bunker, must not count as a door; the
		// event stays uncancelled and the target remains.
		BlockPos lone = spot().offset(0, 3, 0);
		level.setBlock(lone, Blocks.TARGET.defaultBlockState(), 3);
		level.setBlock(lone.above(), PRBlocks.STEEL_PLATING.get().defaultBlockState(), 3);
		assertFalse(hit(new Arrow(level, lone.getX(), lone.getY(), lone.getZ() - 2, new ItemStack(Items.ARROW), null), lone));
		assertTrue(level.getBlockState(lone).is(Blocks.TARGET), "a target that is not part of a door");

		BlockPos o2 = spot().offset(0, 20, 0);
		command("steelbunker " + o2.getX() + " " + o2.getY() + " " + o2.getZ());
		ThrownTrident trident = EntityType.TRIDENT.create(level);
		// The trident still opens the wall, but the event is not cancelled and the trident is not
		// removed.
		assertFalse(hit(trident, o2.offset(8, 3, 10)));
		assertFalse(trident.isRemoved());
		assertTrue(level.getBlockState(o2.offset(8, 3, 10)).isAir());
	}

	@Test
	void displayTakesAndGivesOneRelicDropsItWhenBrokenAndSendsItToTheClient() {
		ServerPlayer p = player("Curator");
		BlockPos pos = p.blockPosition().offset(1, 0, 0);
		level.setBlock(pos, PRBlocks.DISPLAY.get().defaultBlockState(), 3);
		DisplayBlockEntity display = (DisplayBlockEntity) level.getBlockEntity(pos);
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
		p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEATHER));
		p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
		// Leather is refused because it is not a relic.
		assertTrue(display.getStored().isEmpty(), "only relics go in");
		p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PRelics.LUCKY_EGG.get(), 2));
		// From a stack of two eggs the display takes one and leaves one in hand.
		p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
		assertEquals(1, display.getStored().getCount());
		assertEquals(1, p.getMainHandItem().getCount());

		ClientboundBlockEntityDataPacket packet = display.getUpdatePacket();
		// A second block entity loaded from the update packet's tag plays the client's copy. This
		// checks that the stored relic survives the trip.
		DisplayBlockEntity client = new DisplayBlockEntity(pos, display.getBlockState());
		client.loadWithComponents(packet.getTag(), level.registryAccess());
		assertTrue(client.getStored().is(PRelics.LUCKY_EGG.get()));

		p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		// An empty hand takes the stored relic back into the inventory.
		p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
		assertTrue(display.getStored().isEmpty());
		assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(PRelics.LUCKY_EGG.get())));

		display.setStored(new ItemStack(PRelics.LUCKY_EGG.get()));
		p.gameMode.destroyBlock(pos);
		// Exactly one egg entity within a block of the display proves that breaking it drops its
		// relic once.
		assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), i -> i.getItem().is(PRelics.LUCKY_EGG.get())).size());
	}

	@Test
	void firestreakCommandTunesTheVigorCandleWearer() {
		ServerPlayer lit = player("Flannery");
		ItemStack candle = stack(PRelics.VIGOR_CANDLE);
		// Wearing the candle in the back slot is what the firestreak command checks; Norman wears
		// nothing, so commands on him must fail.
		vars(lit).backSlot = candle;
		player("Norman");
		host.player.messages.clear();
		command("firestreak Flannery duration set 40");
		command("firestreak Flannery duration add 20");
		command("firestreak Flannery counter set 3");
		command("firestreak Flannery counter add 2");
		command("firestreak Flannery chance set 30");
		command("firestreak Flannery chance add 50");
		// The duration lives on the candle stack: set 40, add 20, 60.
		assertEquals(60, Relic.getDouble(candle, "activation_timer"));
		assertEquals(5, vars(lit).firestreak_counter);
		// Chance is stored as a fraction: 30% plus 50% gives 0.8.
		assertEquals(0.8, vars(lit).firestreak_chance, 1e-9);
		command("firestreak Flannery chance add 40");
		// 80% plus 40% would be 120%, so it is capped at 1.0 and the reply says "(max)".
		assertEquals(1, vars(lit).firestreak_chance);
		command("firestreak Norman counter add 1");
		// The argument's upper bound rejects 101 before the command runs, so the chance stays at
		// 1.
		command("firestreak Flannery chance set 101");
		assertEquals(List.of("Set Firestreak duration to 40 ticks for Flannery", "Added 20 ticks to Flannery's Firestreak duration ",
				"Set Firestreak count to 3 for Flannery", "Added 2 to Flannery's Firestreak counter; their count is now 5",
				"Set Firestreak chance to 30% for Flannery", "Added 50% Firestreak chance for Flannery; current chance is now 80%",
				"Set Firestreak chance to 100% (max) for Flannery",
				"Could not add Firestreak count for Norman, as they do not have the Vigor Candle equipped.",
				"Double must not be more than 100, found 101"), told(host.player, false));
		// onWornTick takes 1 off per tick while the candle is worn: 60 - 59 = 1. One more tick
		// reaches 0, and Math.max keeps it there.
		host.tick(59);
		assertEquals(1, Relic.getDouble(candle, "activation_timer"), "the duration burns down while worn");
		host.tick(1);
		assertEquals(0, Relic.getDouble(candle, "activation_timer"));
	}

	@Test
	void starterRelicCommandOpensThePickerAndEachButtonGivesItsStarter() {
		Minecraft mc = Minecraft.getInstance();
		// Index i is both the button pressed and the position in STARTERS of the expected relic.
		for (int i = 0; i < 3; i++) {
			command("starterrelic");
			StarterRelicGUIScreen screen = (StarterRelicGUIScreen) mc.screen;
			GuiGraphics drawn = new GuiGraphics(mc, new MultiBufferSource.BufferSource());
			screen.render(drawn, 0, 0, 0);
			// Only the title text may be drawn; the picker shows no inventory label.
			assertEquals(List.of(screen.getTitle().getString()), drawn.texts.stream().map(GuiGraphics.DrawnText::text).toList(), "no inventory label");
			((Button) screen.children().get(i)).onPress();
			assertNull(mc.screen, "closed after the pick");
			// The newest relic stack in the inventory is the one the button gave.
			ItemStack given = host.player.getInventory().items.stream().filter(s -> s.getItem() instanceof Relic).toList().getLast();
			assertSame(List.of(PRelics.BULB_OF_ABSORPTION, PRelics.VIGOR_CANDLE, PRelics.SHELL_SPRAYER).get(i).get(), given.getItem());
			// A zero count makes the stack empty, so its item reads as air and the next round's
			// Relic filter skips it.
			given.setCount(0);
		}
	}
}
