// Stand-in for Minecraft's FriendlyByteBuf: game types written to and read from a netty buffer.
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf writeInt(int v) {
		source.writeInt(v);
		return this;
	}

	public int readInt() {
		return source.readInt();
	}

	public FriendlyByteBuf writeBoolean(boolean v) {
		source.writeBoolean(v);
		return this;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public FriendlyByteBuf writeByteArray(byte[] bytes) {
		// A plain int length here; Minecraft writes a VarInt.
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	public byte[] readByteArray() {
		byte[] bytes = new byte[source.readInt()];
		source.readBytes(bytes);
		return bytes;
	}

	public FriendlyByteBuf writeUtf(String s) {
		// No length cap here; Minecraft limits strings to 32767 characters.
		return writeByteArray(s.getBytes(StandardCharsets.UTF_8));
	}

	public String readUtf() {
		return new String(readByteArray(), StandardCharsets.UTF_8);
	}

	public FriendlyByteBuf writeBlockPos(BlockPos pos) {
		source.writeLong(pos.asLong());
		return this;
	}

	public BlockPos readBlockPos() {
		long l = source.readLong();
		return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
	}

	/** Tags travel as serialised bytes. */
	public FriendlyByteBuf writeNbt(net.minecraft.nbt.Tag tag) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Java object serialization here, where Minecraft writes its binary NBT format.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(tag);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return writeByteArray(bytes.toByteArray());
	}

	public CompoundTag readNbt() {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(readByteArray()))) {
			return (CompoundTag) in.readObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
