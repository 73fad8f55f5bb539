// Stand-in for DataFixerUpper: a decoder of the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.*;

public abstract class MapCodec<A> {

    public abstract DataResult<A> decode(JsonOps ops, JsonObject input);

    public interface Decoder<A> {
        DataResult<A> decode(JsonOps ops, JsonObject input);
    }

    public static <A> MapCodec<A> of(Decoder<A> decoder) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonOps ops, JsonObject input) {
                return decoder.decode(ops, input);
            }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((ops, input) -> DataResult.success(value.get()));
    }

    public Codec<A> codec() {
        return (ops, input) -> input != null && input.isJsonObject() ? decode(ops, input.getAsJsonObject())
                : DataResult.error(() -> "Not a map: " + input);
    }

    /**
     * The getter is stored but never read, as nothing here encodes; DataFixerUpper writes the
     * field back through it.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> checker) {
        return of((ops, input) -> decode(ops, input).flatMap(checker));
    }
}
