/*
 * Implements a worn relic that slowly refills hunger in daylight under open sky. onWornTick runs
 * photosynthesize every tick and, while the wearer sneaks, shows progress toward the next feed on
 * the action bar. The heal_counter tick count in the stack links the two. It climbs toward
 * feedInterval, feeds one hunger point when it gets there, then starts again, and it also drives
 * the model's active look.
 */
package net.synevel.pokerelics.item;

import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.synevel.pokerelics.network.PRVariables;
import net.synevel.pokerelics.registry.PRParticleTypes;

public class BulbOfAbsorptionItem extends Relic {

	public BulbOfAbsorptionItem() {
		super(new Item.Properties().durability(256).rarity(Rarity.UNCOMMON));
	}

	@Override
	public Item repairMaterial() {
		return Blocks.SPORE_BLOSSOM.asItem();
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:leaf_me_alone";
	}

	@Override
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.bulb_of_absorption.description"));
		tooltip.add(Component.translatable("item.pokerelics.bulb_of_absorption.flavor"));
	}

	@Override
	public float modelActiveValue(ItemStack stack) {
		// The active look shows for about 15 ticks after a feed, and whenever the counter sits
		// near 0 because hunger is full.
		return getDouble(stack, "heal_counter") <= 15 ? 1.0f : 0;
	}

	@Override
	public void onWornTick(LevelAccessor world, Player player, ItemStack itemstack, double x, double y, double z) {
		photosynthesize(world, player, itemstack, x, y, z);
		if (player.isShiftKeyDown()) {
			// The counter and the interval are in ticks and are shown in seconds (divided by 20).
			String progress = new DecimalFormat("#.#").format(getDouble(itemstack, "heal_counter") / 20d);
			String maxProgress = new DecimalFormat("##").format(feedInterval(itemstack) / 20d);
			statusActionbar(player, "§o§lPhotosynthesizing...§r §2" + progress + "/" + maxProgress + "s§r");
		}
	}

	@Override
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.bulb_of_absorption.buff.feeds", fmt("#.#", feedInterval(stack) / 20d)));
		if (level(stack) >= MAX_LEVEL)
			tooltip.add(Component.translatable("item.pokerelics.bulb_of_absorption.buff.saturation"));
	}

	/* Empty hunger points feed more often as the Bulb ages through levels. */
	private static double feedInterval(ItemStack stack) {
		// Each level takes 60 ticks (3 s) off the base interval read from PRVariables.
		return PRVariables.max_bulb_cooldown - 60 * level(stack);
	}

	private void photosynthesize(LevelAccessor world, Player player, ItemStack itemstack, double x, double y, double z) {
		// Only works under open sky.
		if (!world.canSeeSkyFromBelowWater(BlockPos.containing(player.getX(), player.getY(), player.getZ())))
			return;
		// Only during the daytime part of the day cycle.
		if (!(world.dayTime() % 24000L <= 12000)) {
			// Night or missing sky returns without touching heal_counter, so progress resumes
			// later rather than restarting.
			return;
		} else if (player.getFoodData().getFoodLevel() < 20) {
			// A feed happens on the tick the counter reaches feedInterval. The increment below
			// then moves the counter from 0 to 1 in that same tick.
			if (getDouble(itemstack, "heal_counter") >= feedInterval(itemstack)) {
				player.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel() + 1);
				// At max level, saturation also rises by 1 but never above the new food level; for
				// example, food 19→20 takes saturation from 5 to 6.
				if (level(itemstack) >= MAX_LEVEL)
					player.getFoodData().setSaturation(Math.min(player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel() + 1));
				setDouble(itemstack, "heal_counter", 0);
				grantContinuousXp(itemstack, 1, player, 200);
				spawnBurst(world, PRParticleTypes.ABSORB_LEAF.get(), x, y + 1, z, 30, 0.25, 0.1);
				playSoundAt(world, x, y, z, "item.bone_meal.use", 1, 1);
				PRVariables.PlayerVariables variables = player.getData(PRVariables.PLAYER_VARIABLES);
				variables.chlorophyll_streak += 1;
				variables.markSyncDirty();
				// Each feed adds one to the per-player streak, and at 20 the advancement is
				// granted to a server player.
				if (variables.chlorophyll_streak >= 20 && player instanceof ServerPlayer serverPlayer)
					grantAdvancement(serverPlayer, "pokerelics:chlorophyll_champion");
			}
			if (getDouble(itemstack, "heal_counter") < feedInterval(itemstack)) {
				setDouble(itemstack, "heal_counter", getDouble(itemstack, "heal_counter") + 1);
			}
		} else {
			// Full hunger resets the counter, so the first feed always needs a whole interval
			// after hunger starts to drop.
			setDouble(itemstack, "heal_counter", 0);
		}
	}

}
