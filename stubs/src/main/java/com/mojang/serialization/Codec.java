// Stand-in for com.mojang.serialization.Codec (DataFixerUpper): two-way conversion between a value and plain Java data (Map, Float, Integer, Boolean).
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Float> FLOAT = primitive("number", d -> d instanceof Number n ? n.floatValue() : null);
    Codec<Integer> INT = primitive("number", d -> d instanceof Number n ? n.intValue() : null);
    Codec<Boolean> BOOL = primitive("boolean", d -> d instanceof Boolean b ? b : null);

    Object encode(A value);

    A decode(Object data);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <A> Codec<A> primitive(String typeName, Function<Object, A> reader) {
        return new Codec<>() {
            public Object encode(A value) {
                return value;
            }

            public A decode(Object data) {
                A value = reader.apply(data);
                // DataFixerUpper reports a bad value as an error DataResult; this stub throws
                // instead.
                if (value == null) throw new IllegalStateException("Not a " + typeName + ": " + data);
                return value;
            }
        };
    }
}
