// Stand-in for DataFixerUpper's Codec: encodes to and decodes from a plain tree of Map, List,
// String, Number and Boolean.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(value -> value, tree -> ((Number) tree).intValue());
    Codec<String> STRING = of(value -> value, tree -> (String) tree);
    Codec<Boolean> BOOL = of(value -> value, tree -> (Boolean) tree);

    /**
     * DataFixerUpper's encode and decode take DynamicOps and return a DataResult; here they map
     * straight to a plain tree, so a malformed tree throws instead.
     */
    Object encode(A value);

    A decode(Object tree);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object tree) {
                return decoder.apply(tree);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    default Codec<List<A>> listOf() {
        return of(values -> values.stream().map(this::encode).toList(),
                tree -> ((List<?>) tree).stream().map(this::decode).toList());
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encode(from.apply(value)), tree -> to.apply(decode(tree)));
    }
}
