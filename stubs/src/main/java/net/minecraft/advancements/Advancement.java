// Stand-in for Minecraft's Advancement: its criteria and which of them must be met together.
package net.minecraft.advancements;

import java.util.List;

public record Advancement(List<String> criteria, List<List<String>> requirements) {
}
