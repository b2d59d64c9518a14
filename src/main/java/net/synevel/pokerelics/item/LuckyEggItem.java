package net.synevel.pokerelics.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * The Lucky Egg — a passive relic. While worn, the wearer is kept under
 * {@link MobEffects#LUCK}, its amplifier rising with the relic's level and
 * topped up server-side shortly before it runs out.
 * No durability.
 */
public class LuckyEggItem extends Relic {

	public LuckyEggItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	protected String collectionAdvancement() {
		return "pokerelics:eggstra_lucky";
	}

	@Override
	public void appendRelicDescription(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.lucky_egg.description"));
		tooltip.add(Component.translatable("item.pokerelics.lucky_egg.flavor"));
	}

	@Override
	public void appendLevelBuffs(ItemStack stack, @Nullable Entity entity, List<Component> tooltip) {
		tooltip.add(Component.translatable("item.pokerelics.lucky_egg.buff.luck",
				roman(luckAmplifier(stack) + 1)));
	}

	/** Roman-numeral tier for the Luck level (I..IV, plain digits beyond). */
	private static String roman(int n) {
		return switch (n) {
			case 1 -> "I";
			case 2 -> "II";
			case 3 -> "III";
			case 4 -> "IV";
			default -> String.valueOf(n);
		};
	}

	/** Effect amplifier: lv1 -> 1 (Luck II), +1 every two levels. */
	private static int luckAmplifier(ItemStack stack) {
		return (level(stack) + 1) / 2;
	}

	@Override
	public void onWornTick(LevelAccessor world, Player entity, ItemStack itemstack, double x, double y, double z) {
		if (entity.level().isClientSide()) return;

		// Keep a short-lived Luck effect topped up server-side. The amplifier
		// scales with level; a 3-second duration with ambient=false, particles
		// off keeps it invisible and self-expiring naturally if removed.
		if (!entity.hasEffect(MobEffects.LUCK)
				|| (entity.hasEffect(MobEffects.LUCK) ? entity.getEffect(MobEffects.LUCK).getDuration() : 0) <= 2) {
			entity.addEffect(new MobEffectInstance(MobEffects.LUCK, 60, luckAmplifier(itemstack), false, false));
		}

		// 1 XP every 600 worn ticks (continuous-accrual helper).
		double t = getDouble(itemstack, "worn_ticks") + 1;
		if (t >= 600) {
			t = 0;
			grantContinuousXp(itemstack, 1.0, entity, 1200);
		}
		setDouble(itemstack, "worn_ticks", t);
	}
}
