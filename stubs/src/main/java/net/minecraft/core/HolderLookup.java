// Stand-in for Minecraft's HolderLookup: what serialisation may look registries up in.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
