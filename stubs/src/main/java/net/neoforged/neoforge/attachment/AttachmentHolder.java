// Stand-in for NeoForge's AttachmentHolder: typed data attachments, created on first read, saved when serialisable.
package net.neoforged.neoforge.attachment;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Stores one value per attachment type, creating it from the type's default on first read.
 */
public abstract class AttachmentHolder {
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

	@SuppressWarnings("unchecked")
	public final <T> T getData(AttachmentType<T> type) {
		return (T) attachments.computeIfAbsent(type, t -> t.defaultValue.get());
	}

	public final <T> T getData(Supplier<AttachmentType<T>> type) {
		return getData(type.get());
	}

	@SuppressWarnings("unchecked")
	public final <T> T setData(AttachmentType<T> type, T data) {
		return (T) attachments.put(type, data);
	}

	public final <T> T setData(Supplier<AttachmentType<T>> type, T data) {
		return setData(type.get(), data);
	}


	@SuppressWarnings({"unchecked", "rawtypes"})
	protected CompoundTag serializeAttachments(HolderLookup.Provider provider) {
		CompoundTag tag = new CompoundTag();
		attachments.forEach((type, value) -> {
			// Writes values by casting them to INBTSerializable; NeoForge writes through the
			// serializer registered with the type.
			if (type.serializable)
				tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((INBTSerializable) value).serializeNBT(provider));
		});
		return tag;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
		for (String key : tag.getAllKeys()) {
			AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
			if (type == null)
				continue;
			Object value = type.defaultValue.get();
			((INBTSerializable) value).deserializeNBT(provider, (Tag) tag.get(key));
			attachments.put(type, value);
		}
	}
}
