// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

public record IntArrayTag(int[] getAsIntArray) implements Tag {
	@Override
	public Tag copy() {
		return new IntArrayTag(getAsIntArray.clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IntArrayTag t && java.util.Arrays.equals(t.getAsIntArray, getAsIntArray);
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(getAsIntArray);
	}
}
