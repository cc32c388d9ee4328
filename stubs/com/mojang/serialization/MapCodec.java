// Stand-in for DataFixerUpper's MapCodec; no job reads or writes through a codec.
package com.mojang.serialization;

public interface MapCodec<A> {}
