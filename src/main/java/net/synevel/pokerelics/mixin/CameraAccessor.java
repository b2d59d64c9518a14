/*
 * Makes the camera's detached flag writable: other code casts a Camera to this interface, since
 * Mixin applies it to that class.
 */
package net.synevel.pokerelics.mixin;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/* Exposes Camera's private `detached` setter. */
@Mixin(Camera.class)
public interface CameraAccessor {
	@Accessor
	void setDetached(boolean detached);
}
