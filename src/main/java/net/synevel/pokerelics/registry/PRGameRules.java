package net.synevel.pokerelics.registry;

import net.minecraft.world.level.GameRules;

public class PRGameRules {
  /** When on, a player holding an unattuned relic and attuned to nothing is attuned to it. */
  public static GameRules.Key<GameRules.BooleanValue> AUTO_ATTUNE;

  /** Registers the rules; called while the mod loads, before any world exists. */
  public static void register() {
    AUTO_ATTUNE = GameRules.register("autoAttune", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
  }
}
