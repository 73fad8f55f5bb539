// Stand-in for DataFixerUpper: a decoder of JSON values, with the combinators the mod and host use.
package com.mojang.serialization;

import com.google.gson.*;

import java.util.*;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    /**
     * Any JSON primitive goes through Gson's getAs methods here, so INT takes the string "5" and
     * STRING the number 5; DataFixerUpper's JsonOps rejects both.
     */
    Codec<String> STRING = primitive(JsonElement::getAsString);
    Codec<Integer> INT = primitive(JsonElement::getAsInt);
    Codec<Float> FLOAT = primitive(JsonElement::getAsFloat);
    Codec<Double> DOUBLE = primitive(JsonElement::getAsDouble);
    Codec<Boolean> BOOL = primitive(JsonElement::getAsBoolean);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    private static <A> Codec<A> primitive(Function<JsonElement, A> read) {
        return (ops, input) -> {
            if (input == null || !input.isJsonPrimitive()) {
                return DataResult.error(() -> "Not a primitive: " + input);
            }
            try {
                return DataResult.success(read.apply(input));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a valid value: " + input);
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"), value -> value);
    }

    /**
     * from is ignored here and in xmap, as nothing here encodes.
     */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return (ops, input) -> parse(ops, input).flatMap(to);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return (ops, input) -> parse(ops, input).map(to);
    }

    default Codec<List<A>> listOf() {
        return (ops, input) -> {
            if (input == null || !input.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + input);
            }
            List<A> list = new ArrayList<>();
            // The first bad element fails the whole list; DataFixerUpper decodes them all and
            // keeps the good ones as a partial result.
            for (JsonElement element : (JsonArray) input) {
                DataResult<A> result = parse(ops, element);
                if (result.isError()) {
                    return DataResult.error(result::message);
                }
                list.add(result.getOrThrow());
            }
            return DataResult.success(list);
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((ops, map) -> map.has(name) ? parse(ops, map.get(name))
                : DataResult.error(() -> "No key " + name + " in " + map));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((ops, map) -> map.has(name) ? parse(ops, map.get(name)).map(Optional::of)
                : DataResult.success(Optional.empty()));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((ops, map) -> map.has(name) ? parse(ops, map.get(name)) : DataResult.success(defaultValue));
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return (ops, input) -> {
            if (input == null || !input.isJsonObject()) {
                return DataResult.error(() -> "Not a map: " + input);
            }
            JsonObject map = input.getAsJsonObject();
            return parse(ops, map.get(typeKey)).flatMap(t -> (DataResult<E>) codec.apply(t).decode(ops, map));
        };
    }
}
