// Stand-in for com.mojang.serialization.MapCodec (DataFixerUpper): a codec bound to one named field of a record map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public void encode(A value, Map<String, Object> map) {
        map.put(name, codec.encode(value));
    }

    public A decode(Map<?, ?> map) {
        Object data = map.get(name);
        // A missing or null entry throws here; DataFixerUpper returns an error DataResult instead.
        if (data == null) throw new IllegalStateException("No key " + name + " in " + map);
        try {
            return codec.decode(data);
        } catch (IllegalStateException e) {
            throw new IllegalStateException("Field " + name + ": " + e.getMessage(), e);
        }
    }
}
