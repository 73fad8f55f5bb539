// Stand-in for DataFixerUpper: builds record codecs from field codecs and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    final Function<O, F> getter;
    final MapCodec<F> decoder;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> decoder) {
        this.getter = getter;
        this.decoder = decoder;
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance<O>> {
        /**
         * Only six- and eleven-field groups exist here; DataFixerUpper's Instance offers every
         * count from one to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1,
                App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) {
            return new Products.P6<>(List.of(t1, t2, t3, t4, t5, t6));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> Products.P11<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11) {
            return new Products.P11<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11));
        }
    }

    /** Decodes every field in turn, then builds the record from their values. */
    @SuppressWarnings("unchecked")
    public static <F, R> App<F, R> combine(List<? extends App<F, ?>> fields, Function<Object[], R> constructor) {
        MapCodec<R> decoder = MapCodec.of((ops, input) -> {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                DataResult<?> result = ((RecordCodecBuilder<?, ?>) fields.get(i)).decoder.decode(ops, input);
                // Decoding stops at the first failing field; DataFixerUpper decodes every field
                // and joins their error messages.
                if (result.isError()) {
                    return DataResult.error(result::message);
                }
                values[i] = result.getOrThrow();
            }
            return DataResult.success(constructor.apply(values));
        });
        return (App<F, R>) (App<?, ?>) new RecordCodecBuilder<Object, R>(null, decoder);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).decoder;
    }
}
