package net.synevel.pokerelics.event;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.synevel.pokerelics.registry.PRBlocks;

/**
 * A projectile hitting a target block that is topped by steel plating, flanked
 * by steel plating on one horizontal side and backed by an iron-bar grate on
 * the opposite side breaks open the wall: every target block, iron bar and
 * steel plating in the 3x3x3 region around the hit target is removed.
 *
 * The projectile is consumed by the breach, except for tridents, which open
 * the wall but are not spent on it.
 */
@EventBusSubscriber
public class RelicTargetBreachHandler {

    /** Bars must appear within this many blocks below the opening to count as a grate. */
    private static final int CORRIDOR_HEIGHT = 3;

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof BlockHitResult hit)) return;

        Level level = event.getProjectile().level();
        if (level.isClientSide()) return;

        BlockPos pos = hit.getBlockPos();
        if (!level.getBlockState(pos).is(Blocks.TARGET)) return;

        Direction doorSide = findDoorSide(level, pos);
        if (doorSide == null) return;

        if (!breach(level, pos, doorSide)) return;

        // Tridents still open the wall, but are not consumed by it.
        if (event.getProjectile() instanceof ThrownTrident) return;

        event.setCanceled(true);
        event.getProjectile().discard();
    }

    /** The horizontal side with steel plating and a grate opposite it, or null if this target is not part of such a wall. */
    @Nullable
    private static Direction findDoorSide(Level level, BlockPos target) {
        if (!level.getBlockState(target.above()).is(PRBlocks.STEEL_PLATING.get())) return null;

        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (!level.getBlockState(target.relative(d)).is(PRBlocks.STEEL_PLATING.get())) continue;
            if (hasGrate(level, target, d.getOpposite())) return d;
        }
        return null;
    }

    /** An iron-bar column sits within CORRIDOR_HEIGHT blocks below the opening on this face. */
    private static boolean hasGrate(Level level, BlockPos target, Direction toFace) {
        BlockPos centre = target.relative(toFace);
        Direction lat = toFace.getClockWise();
        for (int up = -1; up <= 1; up++) {
            for (int depth = 0; depth > -CORRIDOR_HEIGHT; depth--) {
                if (level.getBlockState(centre.relative(lat, up).above(depth)).is(Blocks.IRON_BARS)) return true;
            }
        }
        return false;
    }

    /** Removes targets, iron bars and steel plating in the 3x3x3 region around the target. True if anything broke. */
    private static boolean breach(Level level, BlockPos target, Direction doorSide) {
        Direction lat = doorSide.getClockWise();
        boolean any = false;
        for (int depth = -1; depth <= 1; depth++) {
            BlockPos centre = target.relative(doorSide, depth);
            for (int up = -1; up <= 1; up++) {
                for (int down = 0; down > -CORRIDOR_HEIGHT; down--) {
                    BlockPos b = centre.relative(lat, up).above(down);
                    BlockState state = level.getBlockState(b);
                    if (state.isAir() || !isBreachable(state)) continue;
                    level.levelEvent(2001, b, Block.getId(state)); // block-break particles + sound
                    level.setBlock(b, Blocks.AIR.defaultBlockState(), 3);
                    any = true;
                }
            }
        }
        if (any) {
            level.playSound(null, target, SoundEvents.IRON_DOOR_OPEN, SoundSource.BLOCKS, 1.2F, 0.6F);
            level.playSound(null, target, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 1.4F);
        }
        return any;
    }

    private static boolean isBreachable(BlockState state) {
        return state.is(Blocks.TARGET) || state.is(Blocks.IRON_BARS) || state.is(PRBlocks.STEEL_PLATING.get());
    }
}
