/*
 * A client-side feather particle. The provider builds one per spawn, using the requested velocity
 * and a sprite picked from the set. Each feather gets a random size, lifetime, starting roll and
 * spin. Every tick it turns by its fixed spin and nudges its horizontal velocity around a circle,
 * so it sways as it falls under light gravity and friction.
 */
package net.synevel.pokerelics.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A spinning feather that falls slowly, drifting sideways, using a sprite
 * picked from its {@code SpriteSet}.
 */
@OnlyIn(Dist.CLIENT)
public class FeatherParticle extends TextureSheetParticle {

	/**
	 * Roll change per tick, fixed at creation in the range -0.1 to 0.1 radians.
	 */
	private final float spin;

	public static FeatherParticleProvider provider(SpriteSet spriteSet) {
		return new FeatherParticleProvider(spriteSet);
	}

	public static class FeatherParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public FeatherParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new FeatherParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
		}
	}

	protected FeatherParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.setSize(0.15F, 0.15F);
		// Lifetime is 40 to 59 ticks.
		this.lifetime = 40 + this.random.nextInt(20);
		this.gravity = 0.02F;
		this.friction = 0.94F;
		this.hasPhysics = true;
		// Quad size ranges from 0.08 up to just under 0.12.
		this.quadSize = 0.08F + this.random.nextFloat() * 0.04F;
		this.xd = vx;
		this.yd = vy;
		this.zd = vz;
		this.roll = this.random.nextFloat() * (float) Math.PI * 2F;
		this.oRoll = this.roll;
		this.spin = (this.random.nextFloat() - 0.5F) * 0.2F;
		this.pickSprite(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		// Saving the previous roll before changing it lets rendering interpolate between oRoll and
		// roll.
		this.oRoll = this.roll;
		super.tick();
		this.roll += this.spin;
		// A shared phase, (age + roll) × 0.3, turns a 0.0015 push on xd and zd around a circle, so
		// the sideways drift keeps changing direction instead of building up one way.
		this.xd += Math.cos((this.age + this.roll) * 0.3D) * 0.0015D;
		this.zd += Math.sin((this.age + this.roll) * 0.3D) * 0.0015D;
	}
}
