// Stand-in for Minecraft's Coordinates: typed x y z, each absolute or relative (~) to the command source.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record Coordinates(Axis x, Axis y, Axis z) {
	public record Axis(boolean relative, double value) {
		double resolve(double origin) {
			return relative ? origin + value : value;
		}
	}

	public BlockPos getBlockPos(CommandSourceStack source) {
		Vec3 origin = source.getPosition();
		return BlockPos.containing(x.resolve(origin.x), y.resolve(origin.y), z.resolve(origin.z));
	}
}
