// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper): builds a record Codec from named fields, encoding to a LinkedHashMap.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final BiConsumer<O, Map<String, Object>> encoder;
    private final Function<Map<?, ?>, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, Map<String, Object>> encoder, Function<Map<?, ?>, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>((o, map) -> field.encode(getter.apply(o), map), field::decode);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            public Object encode(O value) {
                Map<String, Object> map = new LinkedHashMap<>();
                record.encoder.accept(value, map);
                return map;
            }

            public O decode(Object data) {
                if (!(data instanceof Map<?, ?> map)) throw new IllegalStateException("Not a map: " + data);
                return record.decoder.apply(map);
            }
        };
    }

    public static final class Instance<O> {
        private Instance() {}

        /**
         * Only the eight-field form of group exists in this stub; DataFixerUpper's Instance also
         * offers group for many other field counts.
         */
        public <F1, F2, F3, F4, F5, F6, F7, F8> P8<O, F1, F2, F3, F4, F5, F6, F7, F8> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            return new P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    public static final class P8<O, F1, F2, F3, F4, F5, F6, F7, F8> {
        private final RecordCodecBuilder<O, F1> f1; private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3; private final RecordCodecBuilder<O, F4> f4;
        private final RecordCodecBuilder<O, F5> f5; private final RecordCodecBuilder<O, F6> f6;
        private final RecordCodecBuilder<O, F7> f7; private final RecordCodecBuilder<O, F8> f8;

        private P8(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            this.f1 = f1; this.f2 = f2; this.f3 = f3; this.f4 = f4; this.f5 = f5; this.f6 = f6; this.f7 = f7; this.f8 = f8;
        }

        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function8<F1, F2, F3, F4, F5, F6, F7, F8, R> function) {
            // Fields decode in order f1 to f8 and the first failure throws, so later fields are
            // never read; DataFixerUpper gathers every field's error in a DataResult instead.
            return new RecordCodecBuilder<>((o, map) -> {
                f1.encoder.accept(o, map); f2.encoder.accept(o, map); f3.encoder.accept(o, map); f4.encoder.accept(o, map);
                f5.encoder.accept(o, map); f6.encoder.accept(o, map); f7.encoder.accept(o, map); f8.encoder.accept(o, map);
            }, map -> function.apply(f1.decoder.apply(map), f2.decoder.apply(map), f3.decoder.apply(map), f4.decoder.apply(map),
                    f5.decoder.apply(map), f6.decoder.apply(map), f7.decoder.apply(map), f8.decoder.apply(map)));
        }
    }
}
