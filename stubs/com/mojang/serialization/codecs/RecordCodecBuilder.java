// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from its fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder {
    private RecordCodecBuilder() {}

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {}

    public static final class Field<F> {
        /**
         * The constructor is never called here; in DataFixerUpper it builds each decoded record.
         */
        public <O> MapCodec<O> apply(Instance<O> instance, Function<F, O> constructor) { return new MapCodec<>() {}; }
    }
}
