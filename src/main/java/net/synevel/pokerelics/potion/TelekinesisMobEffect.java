package net.synevel.pokerelics.potion;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.synevel.pokerelics.registry.PRParticleTypes;

public class TelekinesisMobEffect extends MobEffect {

  /**
   * Shared by startGlow and stopGlow, so the team is found again by name instead of being stored.
   */
  public static final String TEAM_NAME = "pokerelics_telekinesis";

  // How many orbs circle the target at once.
  private static final int ORBIT_PARTICLES = 2;
  // Radians advanced per game tick.
  private static final double ORBIT_SPEED = 0.15;
  // Speed of each particle along the ring's tangent.
  private static final double TANGENT_SPEED = 0.05;

  public TelekinesisMobEffect() {
    super(MobEffectCategory.NEUTRAL, 0xFFFFFFFF);
  }

  @Override
  public boolean shouldApplyEffectTickThisTick(int durationTicks, int amplifier) {
    // Runs applyEffectTick on every tick, so the orbit advances and the glow is restored every
    // tick.
    return true;
  }

  @Override
  public void onEffectStarted(LivingEntity entity, int amplifier) {
    super.onEffectStarted(entity, amplifier);
    startGlow(entity);
  }

  @Override
  public boolean applyEffectTick(LivingEntity entity, int amplifier) {
    if (entity.level() instanceof ServerLevel level) {
      // Reapplying on each tick restores the glow and team if something else cleared them while
      // the effect lasts.
      startGlow(entity);
      orbit(level, entity);
    }

    return super.applyEffectTick(entity, amplifier);
  }

  /**
   * Reapplies the outline glow if it is missing and puts the entity on the
   * dark purple telekinesis team, unless it already belongs to a team.
   */
  public static void startGlow(Entity entity) {
    if (entity.level().isClientSide()) {
      return;
    }

    if (!entity.hasGlowingTag()) {
      entity.setGlowingTag(true);
    }

    Scoreboard scoreboard = entity.level().getScoreboard();
    PlayerTeam team = scoreboard.getPlayerTeam(TEAM_NAME);

    if (team == null) {
      team = scoreboard.addPlayerTeam(TEAM_NAME);
      team.setColor(ChatFormatting.DARK_PURPLE);
    }

    // An entity already on another team keeps it, so its colour wins, though it still glows.
    if (entity.getTeam() == null) {
      scoreboard.addPlayerToTeam(entity.getScoreboardName(), team);
    }
  }

  /**
   * Removes the glow and takes the entity off the telekinesis team if it is
   * on it.
   */
  public static void stopGlow(Entity entity) {
    if (entity.level().isClientSide()) {
      return;
    }

    entity.setGlowingTag(false);

    Scoreboard scoreboard = entity.level().getScoreboard();
    PlayerTeam team = scoreboard.getPlayerTeam(TEAM_NAME);

    // Only removes membership of this team, so any other team the entity joined stays untouched.
    if (team != null && team.getPlayers().contains(entity.getScoreboardName())) {
      scoreboard.removePlayerFromTeam(entity.getScoreboardName(), team);
    }
  }

  private static void orbit(ServerLevel level, LivingEntity entity) {
    // Scales the ring with the hitbox: a width of 0.6 gives 0.36 + 0.35 = 0.71 blocks.
    double radius = entity.getBbWidth() * 0.6 + 0.35;
    double y = entity.getY() + entity.getBbHeight() * 0.5;
    // Uses game time rather than effect time, so all orbs share one phase; one full turn takes
    // about 2π / 0.15 ≈ 42 ticks.
    double base = level.getGameTime() * ORBIT_SPEED;

    for (int i = 0; i < ORBIT_PARTICLES; i++) {
      // Spaces the orbs evenly; with 2 orbs they sit π apart, on opposite sides.
      double angle = base + (2 * Math.PI * i / ORBIT_PARTICLES);

      double x = entity.getX() + Math.cos(angle) * radius;
      double z = entity.getZ() + Math.sin(angle) * radius;

      // Tangent direction of the ring. With a count of 0 the offsets are
      // used as the particle's velocity, so it moves along the ring.
      double dx = -Math.sin(angle) * TANGENT_SPEED;
      double dz = Math.cos(angle) * TANGENT_SPEED;

      level.sendParticles(PRParticleTypes.TELEKINESIS_PARTICLE.get(),
          x, y, z, 0, dx, 0.01, dz, 1.0);
    }
  }
}
