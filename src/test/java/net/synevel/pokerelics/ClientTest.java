/*
 * Checks what the client draws and the client-side rules. Each rendering test draws into a fresh
 * MultiBufferSource.BufferSource and counts vertices per RenderType, so a texture that was or was
 * not used shows up as a number. The texture, armour and render helpers are the shared path:
 * texture builds a mod entity texture location, armour counts vertices under the armour cutout
 * type for that texture, and render drives a block-entity or entity renderer at full light. mc and
 * the host's level are static and shared by every test, so tests that change a config flag, an
 * effect, a game mode, Screen.shiftDown or the back slot put it back before they end.
 */
package net.synevel.pokerelics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;
import net.synevel.pokerelics.client.PRRenderTypes;
import net.synevel.pokerelics.client.RelicGlint;
import net.synevel.pokerelics.client.mdr.PRGeoModels;
import net.synevel.pokerelics.client.mdr.RelicRenderers;
import net.synevel.pokerelics.client.renderer.MagnedroneRenderer;
import net.synevel.pokerelics.entity.MagnedroneEntity;
import net.synevel.pokerelics.item.Relic;
import net.synevel.pokerelics.network.SetBackSlotMessage;
import net.synevel.pokerelics.registry.PRBlocks;
import net.synevel.pokerelics.registry.PREntities;
import net.synevel.pokerelics.registry.PRItems;
import net.synevel.pokerelics.registry.PRMenus;
import net.synevel.pokerelics.registry.PRMobEffects;
import net.synevel.pokerelics.registry.PRParticleTypes;
import net.synevel.pokerelics.registry.PRelics;
import net.synevel.pokerelics.world.inventory.BackSlot;
import net.synevel.pokerelics.world.inventory.BackSlotContainer;

/** What the client draws, counted by the stand-in's buffers, and the client's own rules. */
class ClientTest extends HostTest {
	/**
	 * The one client instance every test uses. Its player and level are client copies, which
	 * server-side changes reach only after the host ticks.
	 */
	static final Minecraft mc = Minecraft.getInstance();

	/**
	 * Gives textures/entities/<name>.png in the mod's namespace. For example, "magnedrone" gives
	 * the location a calm wild drone's renderer must return.
	 */
	private static ResourceLocation texture(String name) {
		return PokerelicsMod.id("textures/entities/" + name + ".png");
	}

	/**
	 * Counts only vertices drawn with armorCutoutNoCull and this texture, which is how geo-model
	 * relics are detected. A 0 here does not mean nothing else was drawn into the buffer.
	 */
	private static int armour(MultiBufferSource.BufferSource buffer, String name) {
		return buffer.vertices(RenderType.armorCutoutNoCull(texture(name)));
	}

	/**
	 * Partial tick 0, packed light 0xF000F0 (full block and sky light) and overlay 0. The fresh
	 * buffer keeps counts from separate calls apart.
	 */
	private static MultiBufferSource.BufferSource render(BlockEntity be) {
		MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
		mc.getBlockEntityRenderDispatcher().getRenderer(be).render(be, 0, new PoseStack(), buffer, 0xF000F0, 0);
		return buffer;
	}

	/**
	 * The cast lets a typed entity reach a renderer that the dispatcher returns for any entity.
	 * Yaw and partial tick are both 0.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends net.minecraft.world.entity.Entity> MultiBufferSource.BufferSource render(T entity) {
		MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
		((EntityRenderer<T>) mc.getEntityRenderDispatcher().getRenderer(entity)).render(entity, 0, 0, new PoseStack(), buffer, 0xF000F0);
		return buffer;
	}

	@Test
	void clientRegistrationsReachTheModAndEveryGeoFileBakes() {
		ItemStack spoon = stack(PRelics.ANCIENT_SPOON);
		Relic.setBoolean(spoon, "spoon_active", true);
		// With spoon_active set, the "active" item property evaluates to 1.
		assertEquals(1, ItemProperties.getProperty(spoon, PokerelicsMod.id("active")).call(spoon, null, null, 0));
		assertNotNull(RegisterParticleProvidersEvent.provider(PRParticleTypes.FEATHER.get()));
		assertNotNull(RegisterMenuScreensEvent.screen(PRMenus.STARTER_RELIC_GUI.get()));
		// The CLIENT config held by the mod container must be PRConfig.CLIENT_SPEC itself.
		assertSame(PRConfig.CLIENT_SPEC, host.container.getConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT));
		// The geo name is the assertion message, so a failure names the file that did not load.
		for (String geo : List.of("bulb_of_absorption", "regal_amulet", "lucky_egg", "sinister_glove", "vigor_candle", "multiquiver",
				"shell_sprayer", "bulb_display", "candle_display", "glove_display", "sprayer_display"))
			assertNotNull(PRGeoModels.get(PokerelicsMod.id("geo/" + geo + ".geo.json")), geo);
		// The wing bones are looked up by name, so both named parts must exist in the baked model.
		var wings = PRGeoModels.get(PokerelicsMod.id("geo/winged_wand_wings.geo.json"));
		assertNotNull(PRGeoModels.findPart(wings, "right_wing"));
		assertNotNull(PRGeoModels.findPart(wings, "left_wing"));
	}

	@Test
	void displayRendererDrawsTheGeoModelWhenEnabledElseTheItem() {
		BlockPos pos = spot();
		level.setBlock(pos, PRBlocks.DISPLAY.get().defaultBlockState(), 3);
		var display = (net.synevel.pokerelics.block.entity.DisplayBlockEntity) level.getBlockEntity(pos);
		// An empty display draws nothing at all.
		assertEquals(0, render(display).vertices(), "empty");
		display.setStored(stack(PRelics.BULB_OF_ABSORPTION));
		// With the 3D display setting on, the bulb's geo model draws 24 vertices under its armour
		// texture, which is six quads of four.
		assertEquals(24, armour(render(display), "bulb_of_absorption_model"));
		// The flag is restored before any assertion runs, so a failure cannot leave it off for
		// later tests.
		PRConfig.THREE_D_ITEM_MODEL_DISPLAY.set(false);
		MultiBufferSource.BufferSource flat = render(display);
		PRConfig.THREE_D_ITEM_MODEL_DISPLAY.set(true);
		// The flat render uses no model texture, yet still draws something: the plain item.
		assertEquals(0, armour(flat, "bulb_of_absorption_model"));
		assertTrue(flat.vertices() > 0);
		// The spoon has no display model, so even with 3D on, the item renderer draws it.
		display.setStored(stack(PRelics.ANCIENT_SPOON));
		assertTrue(render(display).vertices() > 0, "no model: the item renderer draws it");
	}

	@Test
	void wornRelicLayerFollowsTheWearersStateAndWingsShowOnlyWhileGliding() {
		var local = mc.player;
		ItemStack sprayer = stack(PRelics.SHELL_SPRAYER);
		// The client player's variables are written directly. texture_timer 3 selects the numbered
		// texture shell_sprayer_model_3.
		vars(local).backSlot = sprayer;
		vars(local).texture_timer = 3;
		assertEquals(24, armour(render(local), "shell_sprayer_model_3"));
		ItemStack candle = stack(PRelics.VIGOR_CANDLE);
		vars(local).backSlot = candle;
		assertTrue(armour(render(local), "vigor_candle_inactive_model") > 0);
		// Once the candle's activation_timer is set to 5, it draws the active texture instead of
		// the inactive one.
		Relic.setDouble(candle, "activation_timer", 5);
		assertTrue(armour(render(local), "vigor_candle_active_model") > 0);
		vars(local).backSlot = ItemStack.EMPTY;
		// With nothing worn, the wings appear only while WIND_GLIDE is active. They then draw 48
		// vertices.
		assertEquals(0, armour(render(local), "winged_wand_wings"));
		local.addEffect(new MobEffectInstance(PRMobEffects.WIND_GLIDE, 20));
		assertEquals(48, armour(render(local), "winged_wand_wings"));
		// The effect is removed so that later renders of the shared player draw no wings.
		local.removeEffect(PRMobEffects.WIND_GLIDE);
	}

	@Test
	void magnedroneTexturesGlowAndBeamFollowItsState() {
		MagnedroneEntity drone = PREntities.MAGNEDRONE.get().create(mc.level);
		mc.level.addFreshEntity(drone);
		MagnedroneRenderer renderer = (MagnedroneRenderer) mc.getEntityRenderDispatcher().getRenderer(drone);
		// Textures by state: a calm wild drone uses magnedrone, an angered one uses
		// magnedrone_angry, and an owned angered one uses tamed_magnedrone_angry.
		assertEquals(texture("magnedrone"), renderer.getTextureLocation(drone));
		drone.setAngered(true);
		assertEquals(texture("magnedrone_angry"), renderer.getTextureLocation(drone));
		drone.setOwnerUUID(mc.player.getUUID());
		assertEquals(texture("tamed_magnedrone_angry"), renderer.getTextureLocation(drone));
		// The owned angered state also adds an eyes-type glow layer with the matching _glow
		// texture.
		assertTrue(render(drone).vertices(RenderType.eyes(texture("tamed_magnedrone_angry_glow"))) > 0);

		Blaze target = EntityType.BLAZE.create(mc.level);
		target.moveTo(drone.getX() + 3, drone.getY(), drone.getZ());
		mc.level.addFreshEntity(target);
		drone.tick();
		// After attacking starts with the blaze as laser target, 50 ticks are charge time with no
		// beam drawn.
		drone.setAttacking(true);
		drone.setLaserTargetId(target.getId());
		for (int i = 0; i < 50; i++)
			drone.tick();
		assertEquals(0, render(drone).vertices(RenderType.eyes(texture("magnedrone_laser"))), "still charging");
		// On the 51st tick the beam appears: 16 laser vertices (four quads) and a 4-vertex impact
		// quad.
		drone.tick();
		MultiBufferSource.BufferSource beam = render(drone);
		assertEquals(16, beam.vertices(RenderType.eyes(texture("magnedrone_laser"))));
		assertEquals(4, beam.vertices(RenderType.eyes(texture("magnedrone_impact"))));
	}

	@Test
	void dormantDroneFlickersThenGlowsAfterPowerUpAndItsItemDrawsTheDormantModel() {
		BlockPos pos = spot();
		level.setBlock(pos, PRBlocks.MAGNEDRONE.get().defaultBlockState(), 3);
		var dormant = (DormantMagnedroneBlockEntity) level.getBlockEntity(pos);
		RenderType body = RenderType.entityCutoutNoCull(texture("magnedrone_dormant"));
		// Before any power, the body is drawn with the dormant texture.
		assertTrue(render(dormant).vertices(body) > 0);
		// A power start 40 ticks in the past puts the block past its flicker. The body switches to
		// the live texture and adds a glow layer.
		dormant.setPowerStart(level.getGameTime() - 40);
		MultiBufferSource.BufferSource on = render(dormant);
		assertEquals(0, on.vertices(body));
		assertTrue(on.vertices(RenderType.entityCutoutNoCull(texture("magnedrone"))) > 0);
		assertTrue(on.vertices(RenderType.eyes(texture("magnedrone_glow"))) > 0);

		// The item's custom renderer, taken from the registered client extensions, draws the same
		// dormant body texture in a GUI context.
		MultiBufferSource.BufferSource item = new MultiBufferSource.BufferSource();
		RegisterClientExtensionsEvent.ITEMS.get(PRItems.MAGNEDRONE.get()).getCustomRenderer()
				.renderByItem(stack(PRItems.MAGNEDRONE), ItemDisplayContext.GUI, new PoseStack(), item, 0xF000F0, 0);
		assertTrue(item.vertices(body) > 0);
	}

	@Test
	void levelBarShowsProgressOnlyForRelicsWithXp() {
		ItemStack egg = stack(PRelics.LUCKY_EGG);
		int[] drawn = new int[4];
		// Pass 0 leaves XP unset. Passes 1 to 3 set 30, 60 and 900, so the list's first value is
		// never written.
		for (int i = 0; i < 4; i++) {
			if (i > 0)
				Relic.setDouble(egg, Relic.XP_KEY, List.of(0.0, 30.0, 60.0, 900.0).get(i));
			MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
			// Only the first decorator registered for the item is drawn. Wrapping the test buffer
			// in GuiGraphics makes its drawing countable.
			RegisterItemDecorationsEvent.DECORATORS.get(egg.getItem()).getFirst().render(new GuiGraphics(mc, buffer), null, egg, 0, 0);
			drawn[i] = buffer.vertices(RenderType.guiOverlay());
		}
		// The guiOverlay counts are 0 with no XP, 4 (one backing quad) at 30, and 8 (backing plus
		// fill quad) at 60 and 900.
		assertArrayEquals(new int[]{0, 4, 8, 8}, drawn, "none, backing only at a level's start, then backing and fill");
	}

	@Test
	void glintMarksRelicsAttunedToOthersAndOwnRelicsOnlyWhenShiftHovered() {
		ItemStack mine = stack(PRelics.LUCKY_EGG), theirs = stack(PRelics.LUCKY_EGG);
		Relic.setAttunedPlayer(mine, mc.player.getScoreboardName());
		Relic.setAttunedPlayer(theirs, "Someone");
		// A relic attuned to another name gets the unattuned glint. An unattuned relic and the
		// viewer's own relic get none.
		assertEquals(PRRenderTypes.UNATTUNED_GLINT, RelicGlint.texture(theirs));
		assertNull(RelicGlint.texture(stack(PRelics.LUCKY_EGG)));
		assertNull(RelicGlint.texture(mine));
		mc.player.getInventory().setItem(0, mine);
		// The command opens a container screen on the client, which gives a hovered slot to work
		// with.
		command("starterrelic");
		var screen = (net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) mc.screen;
		// This slot points at inventory slot 0, where the player's own relic was put.
		screen.hoveredSlot = new net.minecraft.world.inventory.Slot(mc.player.getInventory(), 0, 0, 0);
		// shiftDown is static, so the finally block resets it and closes the container for the
		// tests that follow.
		Screen.shiftDown = true;
		try {
			assertEquals(PRRenderTypes.ATTUNED_GLINT, RelicGlint.texture(mine));
		} finally {
			Screen.shiftDown = false;
			host.player.closeContainer();
		}
	}

	@Test
	void theBackSlotTakesOneRelicAndPlayerVariablesAreSyncedAndSaved() {
		var dev = host.player;
		BackSlot slot = new BackSlot(new BackSlotContainer(dev), 0, 77, 44, dev);
		// Items that are not relics are refused.
		assertFalse(slot.mayPlace(new ItemStack(Items.LEATHER)));
		ItemStack eggs = new ItemStack(PRelics.LUCKY_EGG.get(), 3);
		// From a stack of three, the slot takes only one, leaving two in the stack.
		slot.safeInsert(eggs);
		assertEquals(2, eggs.getCount());
		// The server-side change reaches the client copy after one host tick.
		host.tick(1);
		assertEquals(1, vars(mc.player).backSlot.getCount(), "sent to the client on the next tick");

		var copy = player("Copy");
		// The player's save carries the variables, so a fresh player loading it has the egg in its
		// back slot.
		copy.load(dev.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
		assertTrue(vars(copy).backSlot.is(PRelics.LUCKY_EGG.get()));
		// Emptying Dev's slot matters because a later test expects the client player's back slot
		// to be empty.
		slot.set(ItemStack.EMPTY);
	}

	@Test
	void anotherPlayersWornRelicReachesItsClientCopyWhenItComesIntoViewAndIsDrawn() {
		var misty = player("Misty");
		vars(misty).backSlot = stack(PRelics.VIGOR_CANDLE);
		host.tick(1);
		// Misty starts at a fresh spot, at least 100 blocks off, so the client has no copy of her
		// yet.
		assertNull(mc.level.getEntity(misty.getId()), "too far for the client to see");
		// Moving her 3 blocks from Dev brings her into view. Her copy arrives with her variables
		// on the next tick.
		misty.moveTo(host.player.getX() + 3, host.player.getY(), host.player.getZ());
		host.tick(1);
		var copy = mc.level.getEntity(misty.getId());
		assertTrue(vars(copy).backSlot.is(PRelics.VIGOR_CANDLE.get()));
		assertTrue(armour(render(copy), "vigor_candle_inactive_model") > 0);
		// Variables are per player, so Dev's own slot stays empty.
		assertTrue(vars(mc.player).backSlot.isEmpty());
		misty.discard();
	}

	@Test
	void creativeBackSlotMessageSetsOnlyACreativePlayersSlotAndOnlyToARelic() {
		var dev = host.player;
		ItemStack bulb = stack(PRelics.BULB_OF_ABSORPTION);
		vars(dev).backSlot = ItemStack.EMPTY;
		PacketDistributor.sendToServer(new SetBackSlotMessage(bulb));
		// A survival player's message is ignored.
		assertTrue(vars(dev).backSlot.isEmpty(), "survival");
		dev.setGameMode(GameType.CREATIVE);
		try {
			// Even in creative, an item that is not a relic leaves the slot unchanged.
			PacketDistributor.sendToServer(new SetBackSlotMessage(new ItemStack(Items.LEATHER)));
			assertTrue(vars(dev).backSlot.isEmpty(), "not a relic");
			PacketDistributor.sendToServer(new SetBackSlotMessage(bulb));
			assertTrue(vars(dev).backSlot.is(PRelics.BULB_OF_ABSORPTION.get()));
			// An empty stack clears the slot.
			PacketDistributor.sendToServer(new SetBackSlotMessage(ItemStack.EMPTY));
			assertTrue(vars(dev).backSlot.isEmpty());
		} finally {
			// The finally block restores survival for other tests that use Dev.
			dev.setGameMode(GameType.SURVIVAL);
		}
	}
}
