// Stand-in for Minecraft's ChunkGenerator: what structure pieces are handed while placing.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
