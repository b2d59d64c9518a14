// Stand-in for Minecraft's NBT Tag: a serialisable value.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
	int TAG_INT = 3, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

	Tag copy();
}
