package net.synevel.pokerelics.client.mdr;

/**
 * A relic anchored to one of the player model's vanilla body-part segments
 * ({@link BodyPart}) with a position/rotation offset.
 */
public record RelicMDR(BodyPart bodyPart, Position position, Rotation rotation) {
}
