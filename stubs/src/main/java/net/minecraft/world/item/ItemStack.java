// Stand-in for Minecraft's ItemStack: an item, a count and data components over the item's defaults.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

public final class ItemStack implements MutableDataComponentHolder {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
			(buf, stack) -> buf.writeNbt(stack.saveOptional(buf.registryAccess())),
			buf -> parseOptional(buf.registryAccess(), buf.readNbt()));

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int n) {
		count += n;
	}

	public void shrink(int n) {
		count -= n;
	}

	public ItemStack split(int n) {
		ItemStack part = copyWithCount(Math.min(n, count));
		shrink(part.getCount());
		return part;
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int n) {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, n);
		copy.patch.putAll(patch);
		return copy;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(TagKey<Item> tag) {
		return tag.contains(getItem());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(DataComponentType<? extends T> type) {
		if (isEmpty())
			return null;
		return (T) (patch.containsKey(type) ? patch.get(type) : item.components.get(type));
	}

	@Override
	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	@Override
	public <T> T set(DataComponentType<? super T> type, T value) {
		// Returns only the earlier patched value, so null when the item default applied; Minecraft
		// returns the earlier effective value.
		T old = (T) patch.get(type);
		patch.put(type, value);
		return old;
	}

	public boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!a.is(b.getItem()))
			return false;
		Set<DataComponentType<?>> keys = new HashSet<>(a.patch.keySet());
		keys.addAll(b.patch.keySet());
		return keys.stream().allMatch(k -> Objects.equals(a.get(k), b.get(k)));
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public Rarity getRarity() {
		// Ignores enchantments, which in Minecraft raise common and uncommon to rare and rare to
		// epic.
		return getOrDefault(DataComponents.RARITY, Rarity.COMMON);
	}

	public Component getHoverName() {
		return getItem().getName(this);
	}

	/**
	 * Minecraft also italicises custom names and adds an item hover event; this stub does neither.
	 */
	public Component getDisplayName() {
		return Component.literal("[").append(getHoverName()).append("]").withStyle(getRarity().color());
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	public int getDamageValue() {
		return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage()));
	}

	public boolean isDamageableItem() {
		// Ignores the unbreakable component, which makes Minecraft report the stack as not
		// damageable.
		return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
	}

	public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
		if (!isDamageableItem() || amount <= 0 || player != null && player.getAbilities().instabuild)
			return;
		// Uses the amount as given; Minecraft first lets enchantments such as unbreaking reduce
		// it.
		int damage = getDamageValue() + amount;
		setDamageValue(damage);
		if (damage >= getMaxDamage()) {
			Item broken = getItem();
			shrink(1);
			onBreak.accept(broken);
		}
	}

	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// The break callback does nothing here; Minecraft calls the entity's onEquippedItemBroken
		// for this slot.
		if (entity.level() instanceof ServerLevel level)
			hurtAndBreak(amount, level, entity instanceof ServerPlayer sp ? sp : null, broken -> {});
	}

	public boolean hasFoil() {
		return getItem().isFoil(this);
	}

	public <T, C> T getCapability(ItemCapability<T, C> capability, C context) {
		return capability.getCapability(this, context);
	}

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public InteractionResult useOn(UseOnContext context) {
		return getItem().useOn(context);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return getItem().finishUsingItem(this, level, entity);
	}

	public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
		getItem().releaseUsing(this, level, entity, timeLeft);
	}

	public void onUseTick(Level level, LivingEntity entity, int remaining) {
		getItem().onUseTick(level, entity, this, remaining);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
		if (!isEmpty())
			getItem().inventoryTick(this, level, entity, slot, selected);
	}

	public boolean hurtEnemy(LivingEntity target, Player attacker) {
		return getItem().hurtEnemy(this, target, attacker);
	}

	public boolean overrideStackedOnOther(Slot slot, ClickAction action, Player player) {
		return getItem().overrideStackedOnOther(this, slot, action, player);
	}

	public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
		return getItem().overrideOtherStackedOnMe(this, other, slot, action, player, access);
	}

	/**
	 * An empty stack is written with the air id here; Minecraft throws IllegalStateException for
	 * it.
	 */
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
		tag.putInt("count", count);
		CompoundTag components = new CompoundTag();
		patch.forEach((type, value) -> save(components, type, value));
		if (!components.isEmpty())
			tag.put("components", components);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T> void save(CompoundTag components, DataComponentType<T> type, Object value) {
		if (type.codec() != null && value != null)
			type.codec().save(components, type.name(), (T) value);
	}

	public Tag saveOptional(HolderLookup.Provider registries) {
		return isEmpty() ? new CompoundTag() : save(registries);
	}

	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
		if (!(tag instanceof CompoundTag c) || !c.contains("id"))
			return Optional.empty();
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(c.getString("id")));
		if (item == null)
			return Optional.empty();
		// A missing count reads as 0, an empty stack; Minecraft defaults it to 1.
		ItemStack stack = new ItemStack(item, c.getInt("count"));
		CompoundTag components = c.getCompound("components");
		for (String name : components.getAllKeys()) {
			DataComponentType<?> type = DataComponents.BY_NAME.get(name);
			stack.patch.put(type, type.codec().load(components, name));
		}
		return Optional.of(stack);
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
