/*
 * Immutable float x, y, z triple used for relic and display rotations.
 */
package net.synevel.pokerelics.client.mdr;

public record Rotation(float x, float y, float z) {
}
