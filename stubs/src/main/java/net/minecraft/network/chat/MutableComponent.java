// Stand-in for Minecraft's MutableComponent: text resolved through the language file when read.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}


	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(text != null ? text : translate());
		siblings.forEach(s -> sb.append(s.getString()));
		return sb.toString();
	}

	private String translate() {
		Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		String pattern = Language.getInstance().getOrDefault(key);
		try {
			return String.format(pattern, plain);
		} catch (IllegalFormatException e) {
			return key;
		}
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent c = new MutableComponent(text, key, args);
		c.siblings.addAll(siblings);
		c.style = style;
		return c;
	}

	public MutableComponent append(Component c) {
		siblings.add(c);
		return this;
	}

	public MutableComponent append(String s) {
		return append(Component.literal(s));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting f : formats)
			style = style.applyFormat(f);
		return this;
	}

	/**
	 * Gives the plain text here, unlike Minecraft, whose toString describes the contents, style
	 * and siblings instead.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
