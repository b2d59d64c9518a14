// Stand-in for Minecraft's client: the local player, its world view, the open screen and the render helpers.
package net.minecraft.client;

import net.minecraft.client.gui.screens.*;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.inventory.*;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public MultiPlayerGameMode gameMode;
	private MinecraftServer singleplayerServer;
	private final ResourceManager resourceManager = new ResourceManager();
	private ItemRenderer itemRenderer;
	private EntityModelSet entityModels;
	private BlockEntityRenderDispatcher blockEntityRenderDispatcher;
	private EntityRenderDispatcher entityRenderDispatcher;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** The host joins this client to the server's world as the given local player. */
	public void join(MinecraftServer server, ClientLevel level, LocalPlayer player) {
		this.singleplayerServer = server;
		this.level = level;
		this.player = player;
		this.gameMode = new MultiPlayerGameMode(this);
		level.addFreshEntity(player);
	}

	public MinecraftServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public ItemRenderer getItemRenderer() {
		if (itemRenderer == null)
			itemRenderer = new ItemRenderer();
		return itemRenderer;
	}

	public EntityModelSet getEntityModels() {
		if (entityModels == null)
			entityModels = new EntityModelSet();
		return entityModels;
	}

	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
		if (blockEntityRenderDispatcher == null)
			blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
		return blockEntityRenderDispatcher;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		if (entityRenderDispatcher == null)
			entityRenderDispatcher = new EntityRenderDispatcher();
		return entityRenderDispatcher;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		// Every screen is sized 427 by 240 here, whereas Minecraft passes the window's scaled GUI
		// width and height.
		if (screen != null)
			screen.init(this, 427, 240);
	}

	/** The client side of opening a menu: builds the menu from its extra data and shows its registered screen. */
	public <M extends AbstractContainerMenu> void openMenuScreen(MenuType<M> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
		MenuScreens.ScreenConstructor<M, ?> constructor = RegisterMenuScreensEvent.screen(type);
		if (constructor == null)
			return;
		M menu = type.create(containerId, player.getInventory(), extraData);
		player.containerMenu = menu;
		setScreen(constructor.create(menu, player.getInventory(), title));
	}
}
