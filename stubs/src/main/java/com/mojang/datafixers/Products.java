// Stand-in for DataFixerUpper: grouped record fields, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public interface Products {

    /**
     * Both apply methods ignore instance here, while DataFixerUpper builds the result through it.
     */
    final class P6<F, T1, T2, T3, T4, T5, T6> {
        private final List<App<F, ?>> fields;

        public P6(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5]));
        }
    }

    final class P11<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> {
        private final List<App<F, ?>> fields;

        public P11(List<App<F, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance,
                Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> function) {
            return RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10]));
        }
    }
}
