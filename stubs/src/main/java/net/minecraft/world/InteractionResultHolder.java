// Stand-in for Minecraft's InteractionResultHolder.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {


	public static <T> InteractionResultHolder<T> pass(T t) {
		return new InteractionResultHolder<>(InteractionResult.PASS, t);
	}

	public static <T> InteractionResultHolder<T> fail(T t) {
		return new InteractionResultHolder<>(InteractionResult.FAIL, t);
	}
}
