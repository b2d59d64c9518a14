// Stand-in for Minecraft's Button: a labelled widget that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
	private final Component message;
	private final OnPress onPress;
	/** x, y, width, height */
	private final int[] bounds;

	protected Button(Component message, OnPress onPress, int[] bounds) {
		this.message = message;
		this.onPress = onPress;
		this.bounds = bounds;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public void onPress() {
		onPress.onPress(this);
	}

	public Component getMessage() {
		return message;
	}

	@FunctionalInterface
	public interface OnPress {
		void onPress(Button button);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int[] bounds = {0, 0, 150, 20};

		public Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height) {
			bounds = new int[] {x, y, width, height};
			return this;
		}

		public Button build() {
			return new Button(message, onPress, bounds);
		}
	}
}
