// Stand-in for Minecraft's SpriteSet: the sprites a particle type can be drawn with.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface SpriteSet {
	TextureAtlasSprite get(RandomSource random);
}
