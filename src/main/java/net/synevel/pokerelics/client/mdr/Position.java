/*
 * Immutable float x, y, z triple, given to RelicMDR as an offset.
 */
package net.synevel.pokerelics.client.mdr;

public record Position(float x, float y, float z) {
}
