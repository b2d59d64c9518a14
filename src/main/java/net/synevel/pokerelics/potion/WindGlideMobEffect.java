/*
 * Defines a beneficial mob effect with a fixed display colour and no behaviour of its own.
 */
package net.synevel.pokerelics.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WindGlideMobEffect extends MobEffect {

	public WindGlideMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 0xFFAAC6FE);
	}
	
}
