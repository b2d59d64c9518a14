/*
 * Registers an operator-only /starterrelic command that, when run by a server player, opens the
 * StarterRelicGUIMenu at the block containing the source position. The registration lambda
 * resolves the source entity and position and hands them to openStarterGui, which builds an
 * anonymous MenuProvider whose createMenu packs that same position into a fresh buffer for the
 * menu constructor.
 */
package net.synevel.pokerelics.command;

import io.netty.buffer.Unpooled;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.synevel.pokerelics.world.inventory.StarterRelicGUIMenu;

// /starterrelic — opens the starter-Relic picker GUI for the command source.
@EventBusSubscriber
public class StarterRelicCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.literal("starterrelic").requires(stack -> stack.hasPermission(2)).executes(arguments -> {
					// Console and command-block sources have no entity, so the command does
					// nothing for them.
					Entity entity = arguments.getSource().getEntity();
					if (entity != null)
						openStarterGui(entity, BlockPos.containing(arguments.getSource().getPosition()));
					// Returns 0 whether or not a menu was opened.
					return 0;
				}));
	}

	private static void openStarterGui(Entity entity, BlockPos pos) {
		// Non-player entities, such as those targeted through execute as, are ignored.
		if (entity instanceof ServerPlayer serverPlayer) {
			serverPlayer.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("StarterRelicGUI");
				}

				@Override
				public boolean shouldTriggerClientSideContainerClosingOnOpen() {
					return false;
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// The menu gets the position through a buffer, the same form as the extra data
					// that openMenu with pos sends to the client.
					return new StarterRelicGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
				}
			}, pos);
		}
	}
}
