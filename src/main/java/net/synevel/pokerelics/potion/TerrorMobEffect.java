/*
 * A harmful mob effect with a fixed colour and no behaviour of its own.
 */
package net.synevel.pokerelics.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TerrorMobEffect extends MobEffect {

	public TerrorMobEffect() {
		super(MobEffectCategory.HARMFUL, 0xFF3D0F4F);
	}

}
