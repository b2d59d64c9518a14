// Stand-in for Minecraft's StructureManager: what structure pieces are handed while placing.
package net.minecraft.world.level;

public class StructureManager {
}
