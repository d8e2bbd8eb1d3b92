/** Stand-in for DataFixerUpper's MapCodec: Grave Beacon calls none of its members. */
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
