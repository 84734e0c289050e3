// Stand-in for DataFixerUpper's RecordCodecBuilder (host): a record codec over named fields, as a map.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /**
     * Writes the field even when it equals its default, whereas DataFixerUpper's optionalFieldOf
     * with a default leaves such a value out when encoding.
     */
    void write(O value, Map<String, Object> map) { map.put(field.name(), field.codec().encode(getter.apply(value))); }

    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    public static final class Instance<O> {
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(a, b, c, d, e);
        }
    }

    public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
            RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
        public Codec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> constructor) {
            return Codec.of(value -> {
                Map<String, Object> map = new LinkedHashMap<>();
                a.write(value, map); b.write(value, map); c.write(value, map); d.write(value, map); e.write(value, map);
                return map;
            }, data -> {
                Map<?, ?> map = (Map<?, ?>) data;
                return constructor.apply(a.field.read(map), b.field.read(map), c.field.read(map), d.field.read(map), e.field.read(map));
            });
        }
    }
}
