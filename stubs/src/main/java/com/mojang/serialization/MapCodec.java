// Stand-in for DataFixerUpper's MapCodec (host): one named field of a record, with its default when absent.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A read(Map<?, ?> map) {
        return map.containsKey(name) ? codec.decode(map.get(name)) : defaultValue;
    }
}
