/*
 * Reads per-player persistent keys named by WingedWandItem to run the wand's no-fall window. Each
 * server tick, the window is dropped once game time passes its end. Otherwise the player is first
 * marked as having left the ground, and on the next ground contact the bed distance is checked and
 * every key is cleared, which also ends fall immunity. The fall handler cancels damage only while
 * the window's end tick has not passed. The glide drag is independent of the window.
 */
package net.synevel.pokerelics.event;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.synevel.pokerelics.item.WingedWandItem;
import net.synevel.pokerelics.registry.PRMobEffects;

/**
 * The Winged Wand: fall damage is cancelled while the wand's no-fall window is
 * active, and a player who left the ground and then lands within 16 blocks
 * (horizontally) of the recorded bed gets the home_sweet_home advancement.
 * While gliding with Wind Glide, horizontal speed slowly decays.
 */
@EventBusSubscriber
public class WingedWandFallHandler {

    /** Horizontal velocity factor applied each tick while gliding with Wind Glide. */
    public static final float GLIDE_SPEED_DRAG = 0.9967F;

    @SubscribeEvent
    public static void onGlideTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Drag applies only when the player is elytra-gliding and also has Wind Glide.
        if (!player.isFallFlying() || !player.hasEffect(PRMobEffects.WIND_GLIDE)) {
            return;
        }
        Vec3 motion = player.getDeltaMovement();
        // Vertical speed is left alone; horizontally, 20 ticks leave about 0.936 of the speed and
        // 200 ticks about 0.516.
        player.setDeltaMovement(
                motion.x * GLIDE_SPEED_DRAG,
                motion.y,
                motion.z * GLIDE_SPEED_DRAG);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Cancelling the event removes all fall damage for that landing; only server players are
        // checked.
        if (event.getEntity() instanceof ServerPlayer player && active(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var data = player.getPersistentData();
        if (!data.contains(WingedWandItem.NO_FALL_UNTIL)) return;

        // Strictly greater, matching the inclusive end used by active(), so the end tick itself
        // still protects.
        if (player.level().getGameTime() > data.getLong(WingedWandItem.NO_FALL_UNTIL)) {
            clear(data);
            return;
        }

        // The airborne mark must be set before a landing counts, so standing still through the
        // window never triggers the bed check.
        if (!data.getBoolean(WingedWandItem.LEFT_GROUND)) {
            if (!player.onGround()) data.putBoolean(WingedWandItem.LEFT_GROUND, true);
            return;
        }

        if (player.onGround()) {
            if (data.getBoolean(WingedWandItem.HAS_BED)) {
                // Bed coordinates are block corners; the 0.5 offsets measure from the block
                // centre, and BED_Y is never read.
                double dx = player.getX() - (data.getInt(WingedWandItem.BED_X) + 0.5);
                double dz = player.getZ() - (data.getInt(WingedWandItem.BED_Z) + 0.5);
                // 256 is 16 squared; for example, offsets of 12 and 10 give 244 and earn the
                // advancement.
                if (dx * dx + dz * dz <= 256) {
                    award(player, "pokerelics:home_sweet_home");
                }
            }
            // The keys are cleared on the first landing whether or not the advancement was given,
            // so later falls take damage again.
            clear(data);
        }
    }

    private static boolean active(ServerPlayer player) {
        var data = player.getPersistentData();
        return data.contains(WingedWandItem.NO_FALL_UNTIL)
                && player.level().getGameTime() <= data.getLong(WingedWandItem.NO_FALL_UNTIL);
    }

    private static void clear(CompoundTag data) {
        data.remove(WingedWandItem.NO_FALL_UNTIL);
        data.remove(WingedWandItem.LEFT_GROUND);
        data.remove(WingedWandItem.HAS_BED);
        data.remove(WingedWandItem.BED_X);
        data.remove(WingedWandItem.BED_Y);
        data.remove(WingedWandItem.BED_Z);
    }

    private static void award(ServerPlayer player, String id) {
        // An unknown advancement id is ignored silently.
        AdvancementHolder adv = player.server.getAdvancements().get(ResourceLocation.parse(id));
        if (adv == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (progress.isDone()) return;
        // Granting every remaining criterion completes the advancement in one call.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(adv, criterion);
        }
    }
}
