// Stand-in for DataFixerUpper's Codec; no job reads or writes through a codec.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
}
