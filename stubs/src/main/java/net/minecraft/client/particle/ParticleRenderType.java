// Stand-in for Minecraft's ParticleRenderType: the render pass a particle is drawn in.
package net.minecraft.client.particle;

public interface ParticleRenderType {
	ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
	};
}
