// Stand-in for Minecraft's BakedModel: the stand-in bakes no item or block models, so it carries nothing.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
