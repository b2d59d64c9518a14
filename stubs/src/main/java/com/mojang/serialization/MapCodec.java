// Stand-in for Mojang's DataFixerUpper MapCodec: only the type a block's codec() returns.
package com.mojang.serialization;

public final class MapCodec<A> {
}
