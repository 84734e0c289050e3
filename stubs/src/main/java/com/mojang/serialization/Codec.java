// Stand-in for DataFixerUpper's Codec (host): encodes a value to a plain data tree (maps, lists, strings, numbers) and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Object encode(A value);

    /**
     * Data of the wrong shape throws ClassCastException in this stub, while DataFixerUpper's
     * codecs report failure through a DataResult.
     */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object data) { return decoder.apply(data); }
        };
    }

    Codec<String> STRING = of(s -> s, d -> (String) d);
    Codec<Integer> INT = of(i -> i, d -> ((Number) d).intValue());
    Codec<Long> LONG = of(l -> l, d -> ((Number) d).longValue());

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) out.add(encode(a));
            return out;
        }, data -> {
            List<A> out = new ArrayList<>();
            for (Object o : (List<?>) data) out.add(decode(o));
            return out;
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
